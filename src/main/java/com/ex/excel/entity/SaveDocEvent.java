package com.ex.excel.entity;

/**
 * Posted on the EventBus when the rich editor has saved a document, new or edited.
 */
public class SaveDocEvent {
    private DocumentEntityVo documentEntityVo;

    public SaveDocEvent(DocumentEntityVo documentEntityVo) {
        this.documentEntityVo = documentEntityVo;
    }

    public DocumentEntityVo getDocumentEntityVo() {
        return documentEntityVo;
    }
}
