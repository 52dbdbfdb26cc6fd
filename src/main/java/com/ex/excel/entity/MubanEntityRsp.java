package com.ex.excel.entity;

import java.util.List;

/**
 * Answer of the goods list request: the templates of one page.
 */
public class MubanEntityRsp {
    private List<MubanEntityVo> data;

    public List<MubanEntityVo> getData() {
        return data;
    }
}
