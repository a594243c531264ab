// Stand-in for LitePal 1.x ClusterQuery: the chain started by DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String order;
    private Integer limit;
    private Integer offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * An ORDER BY term such as "sendTime desc".
     */
    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /**
     * isEager also fills the associated objects and lists of each row.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataSupport.query(modelClass, conditions, order, limit, offset, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = DataSupport.query(modelClass, conditions, order, 1, offset, isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, conditions);
    }
}
