/*
 * Value object pairing an injection value with a parent id, with equality and hashing over both
 * fields.
 */
package cn.ralravel.xutils.view;

public class ViewInjectInfo {
    public Object value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if(this == o) return true;
        if(!(o instanceof ViewInjectInfo)) return false;
        ViewInjectInfo that = (ViewInjectInfo) o;
        if(parentId != that.parentId)return false;
        if(value == null)
            result = that.value == null;
        else result =  value.equals(that.value);
        return result;
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        // For example, value Integer 5 and parentId 2 give 31*5+2 = 157; equal objects always get
        // equal codes.
        result = 31 * result + parentId;
        return result;
    }
}
