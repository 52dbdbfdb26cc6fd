package com.ex.excel.util;

import com.ex.excel.TestSupport;
import static org.junit.Assert.assertEquals;

import com.ex.excel.entity.DocumentEntityVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** LitePal as the documents and templates screens use it (App.onCreate initialises it). */
@RunWith(RobolectricTestRunner.class)
public class LitePalRulesTest {
    @Before
    public void freshProcess() {
        TestSupport.freshProcess();
    }


    private static DocumentEntityVo doc(long dbId, String title) {
        DocumentEntityVo d = new DocumentEntityVo();
        d.setDbId(dbId);
        d.setTitle(title);
        d.setContent("/docs/" + dbId + ".html");
        d.save();
        return d;
    }

    @Test
    public void saveUpdatesOnceSavedAndWhereConditionsPickRows() {
        DocumentEntityVo a = doc(1, "a");
        doc(2, "b");
        a.setTitle("a2");
        a.save();
        List<DocumentEntityVo> all = LitePal.findAll(DocumentEntityVo.class);
        assertEquals(2, all.size());
        assertEquals("a2", all.get(0).getTitle());

        // updateAll writes only the fields set (title), to the rows the condition matches
        DocumentEntityVo rename = new DocumentEntityVo();
        rename.setTitle("renamed");
        assertEquals(1, rename.updateAll("dbId=?", "2"));
        DocumentEntityVo b = LitePal.findAll(DocumentEntityVo.class).get(1);
        assertEquals("renamed", b.getTitle());
        assertEquals("/docs/2.html", b.getContent());

        b.delete();
        assertEquals(1, LitePal.findAll(DocumentEntityVo.class).size());
        assertEquals(1, LitePal.deleteAll(DocumentEntityVo.class, "dbId=" + 1));
        a.save();                  // its row is gone: saved again as a new row
        assertEquals(1, LitePal.findAll(DocumentEntityVo.class).size());
    }
}
