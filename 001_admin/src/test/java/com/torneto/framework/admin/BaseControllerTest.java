/*
 * Exercises BaseController's internal list, info, save, update and delete template methods against
 * an in-memory service backed by a two-element list, while recording every message that reaches
 * onRenderError. The success calls check codes, messages and data. The failure calls check the
 * exact order of the rendered error texts. A save with a null entity, whose isEmpty call throws,
 * is expected to answer code 500.
 */
package com.torneto.framework.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneto.framework.admin.controller.BaseController;
import com.torneto.framework.mybatis.QueryPage;
import com.torneto.framework.mybatis.common.AbstractService;
import com.torneto.lang.result.AjaxResult;
import com.torneto.lang.result.PageResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class BaseControllerTest {

    /**
     * The list is mutable so saveEntity can append to it; it starts with "a" at index 0 and "b" at
     * index 1.
     */
    private final List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));

    /**
     * Collects each msg passed to onRenderError, in call order, for the assertions at the end of
     * the test.
     */
    private final List<String> errors = new ArrayList<>();

    private final BaseController<String> controller = new BaseController<String>() {
        @Override
        public AbstractService<String> getTargetService() {
            // Each call builds a new service, but every instance shares the outer rows list, so
            // saved items persist.
            return new AbstractService<String>() {
                public PageResult<String> getEntityByPage(QueryPage<?> queryPage) {
                    return new PageResult<>(rows, rows.size());
                }

                public String getEntityById(Serializable id) {
                    // Ids must be Long and are used as list indexes: id 1 gives "b", and id 9
                    // gives null, which drives the not-found error.
                    int index = ((Long) id).intValue();
                    return index < rows.size() ? rows.get(index) : null;
                }

                public int saveEntity(String entity) {
                    // An empty string returns 0, which means save failure; otherwise the entity is
                    // appended and 1 is returned. A null entity throws NullPointerException here.
                    return entity.isEmpty() ? 0 : rows.add(entity) ? 1 : 0;
                }

                public int updateEntity(String entity) {
                    // Always reports zero rows updated, so every update takes the failure path.
                    return 0;
                }

                public int deleteByIds(Collection<? extends Serializable> ids) {
                    // Echoes the number of parsed ids, so ids=[1,2] yields 2 as the delete data.
                    return ids.size();
                }
            };
        }

        @Override
        public AjaxResult onRenderError(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String msg) {
            // The message is recorded before delegating, so the default rendering still produces
            // the returned result.
            errors.add(msg);
            return super.onRenderError(request, response, msg);
        }
    };

    /**
     * Builds a request with one parameter, or with none when name is null.
     */
    private MockHttpServletRequest request(String name, String value) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (name != null) {
            request.addParameter(name, value);
        }
        return request;
    }

    @SuppressWarnings("unchecked")
    @Test
    void templateRunsHooksAndServiceAndRendersErrors() {
        PageResult<String> page = (PageResult<String>) controller.internalList(request(null, null), null, new QueryPage<>());
        assertEquals(200, page.getCode());
        assertEquals("", page.getMsg());
        assertEquals(2, page.getTotal());
        assertEquals("b", ((Map<String, Object>) controller.internalInfo(request(null, null), null, 1L)).get("data"));
        assertEquals("保存数据成功！", ((Map<String, Object>) controller.internalSave(request(null, null), null, "c")).get("msg"));
        assertEquals(2, ((Map<String, Object>) controller.internalDelete(request("ids", "[1,2]"), null)).get("data"));

        // Each of these six calls hits a failure path: a null id, missing index 9, an empty
        // entity, an update returning 0, a delete without ids, and a delete with an unparsable id.
        controller.internalInfo(request(null, null), null, null);
        controller.internalInfo(request(null, null), null, 9L);
        controller.internalSave(request(null, null), null, "");
        controller.internalUpdate(request(null, null), null, "x");
        controller.internalDelete(request(null, null), null);
        controller.internalDelete(request("id", "x"), null);
        // Only the first five texts are pinned; the sixth error's wording is left unchecked and
        // only the count is verified. The delete text carries a trailing space.
        assertEquals(Arrays.asList("请选择要查询的数据！", "未找查询到匹配的数据！", "保存数据失败！", "更新数据失败！", "请选择要删除的数据！ "),
                errors.subList(0, 5));
        assertEquals(6, errors.size());
        assertEquals(500, ((Map<String, Object>) controller.internalSave(request(null, null), null, null)).get("code"));
    }
}
