/*
 * Collects request name/value pairs in one HashMap and exposes them through its own chainable
 * put/get helpers and through Apache's HttpParams interface, so both styles read and write the
 * same map. Construction seeds the map with "user_id", when LosApp has a user, and always with
 * "origin_terminal", the app version's text. Paging helpers store "currentpage_num" and
 * "pageSize". The typed HttpParams getters parse the stored value's string form and fall back to
 * the caller's default.
 */
package com.daltevan.android.common.http;

import com.daltevan.android.common.context.LosApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.params.HttpParams;

public class Parameter implements HttpParams, Serializable {
    private static final long serialVersionUID = 1L;

    Map<String, Object> params = new HashMap<String, Object>();

    /**
     * The user check covers both a missing app instance and a signed-out user; in either case
     * "user_id" is simply absent from the map.
     */
    public Parameter() {
        LosApp get = LosApp.getInstance();
        if (get != null && get.getUser() != null) {
            this.params.put("user_id", LosApp.getInstance().getUser().getUserId());
        }
        putParam("origin_terminal", LosApp.getInstance().getVersion().toString());
    }

    public final Parameter putParam(String paramName, Object value) {
        this.params.put(paramName, value);
        return this;
    }

    public final Object getParam(String paramName) {
        return this.params.get(paramName);
    }

    /**
     * Returns the live map itself, so changes made by the caller show in this Parameter.
     */
    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final int getSize() {
        return this.params.size();
    }

    public final Parameter put(String paramName, Object value) {
        return putParam(paramName, value);
    }

    public final Object get(String paramName) {
        return getParam(paramName);
    }

    public final int size() {
        return getSize();
    }

    public final Parameter setCurrentPage(int currentPageNum) {
        this.params.put("currentpage_num", currentPageNum);
        return this;
    }

    /**
     * The no-argument form fixes the page size at 10; the int form stores any value given, with no
     * range check.
     */
    public final Parameter setPageSize() {
        this.params.put("pageSize", 10);
        return this;
    }

    public final Parameter setPageSize(int pageSize) {
        this.params.put("pageSize", pageSize);
        return this;
    }

    /**
     * Starts the paging at the first page; a "currentpage_num" put afterwards replaces it.
     */
    public final Parameter addCommonParams() {
        return setCurrentPage(1);
    }

    public final Parameter setSubjectId(int subjectId) {
        this.params.put("subject_id", subjectId);
        return this;
    }

    @Override
    public HttpParams copy() {
        // Returns this same instance, so a change made through the result also changes this
        // object.
        return this;
    }

    @Override
    public boolean getBooleanParameter(String paramName, boolean defaultValue) {
        // Any present value whose text is not "true" in any letter case yields false, even when
        // defaultValue is true; the default is used only when the key is absent or maps to null.
        try {
            if (this.params.get(paramName) != null) {
                defaultValue = Boolean.parseBoolean(this.params.get(paramName).toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public double getDoubleParameter(String paramName, double defaultValue) {
        try {
            if (this.params.get(paramName) != null) {
                defaultValue = Double.parseDouble(this.params.get(paramName).toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public int getIntParameter(String paramName, int defaultValue) {
        // Example: a stored Integer 10 gives "10" and then 10, while a stored Double 2.5 gives
        // "2.5", which fails to parse, so the stack trace is printed and defaultValue comes back.
        // The double and long getters follow the same path.
        try {
            if (this.params.get(paramName) != null) {
                defaultValue = Integer.parseInt(this.params.get(paramName).toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public long getLongParameter(String paramName, long defaultValue) {
        try {
            if (this.params.get(paramName) != null) {
                defaultValue = Long.parseLong(this.params.get(paramName).toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public Object getParameter(String paramName) {
        return this.params.get(paramName);
    }

    @Override
    public boolean isParameterFalse(String paramName) {
        return !isParameterTrue(paramName);
    }

    @Override
    public boolean isParameterTrue(String paramName) {
        // True whenever the key maps to any non-null value, whatever that value is; a stored
        // Boolean.FALSE still counts as true here, and isParameterFalse is its exact negation.
        return (this.params.get(paramName) != null ? 1 : null) != null;
    }

    @Override
    public boolean removeParameter(String paramName) {
        // A key present with a null value also returns false here, and its entry is left in the
        // map.
        if (!isParameterTrue(paramName)) {
            return false;
        }
        this.params.remove(paramName);
        return true;
    }

    @Override
    public HttpParams setBooleanParameter(String paramName, boolean value) {
        this.params.put(paramName, Boolean.valueOf(value));
        return this;
    }

    @Override
    public HttpParams setDoubleParameter(String paramName, double value) {
        this.params.put(paramName, Double.valueOf(value));
        return this;
    }

    @Override
    public HttpParams setIntParameter(String paramName, int value) {
        this.params.put(paramName, Integer.valueOf(value));
        return this;
    }

    @Override
    public HttpParams setLongParameter(String paramName, long value) {
        this.params.put(paramName, Long.valueOf(value));
        return this;
    }

    @Override
    public HttpParams setParameter(String paramName, Object value) {
        this.params.put(paramName, value);
        return this;
    }
}
