/*
 * Gives models JSON conversion through Gson and a shallow clone. Most helpers build a Gson that
 * skips fields without @Expose, so only annotated fields are read or written. parseJsonString, and
 * the three-argument fromJson when passed false, use a plain Gson that includes every
 * non-transient field. The list helpers pass an explicit ArrayList<T> type so that Gson knows the
 * element class.
 */
package vn.com.norvotra.dq_ver3_android.models.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class BaseObject implements Cloneable, Serializable {
    public String toJsonString() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }

    /**
     * Returns the base type, so callers cast the result to the class they passed.
     */
    public static EObject fromJson(String strJson, Class<? extends EObject> classOfT) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.fromJson(strJson, classOfT);
    }

    public static String parseJsonString(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static EObject fromJson(String strJson, Class<? extends EObject> classOfT, boolean excludeFieldsWithoutExposeAnnotation) {
        if (excludeFieldsWithoutExposeAnnotation) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            return gson.fromJson(strJson, classOfT);
        } else
            return new Gson().fromJson(strJson, classOfT);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(String strJson, Class<T> clazz) {
        ParameterizedType parameterizedType = new ListParameterizedType(clazz);

        return getGson().fromJson(strJson, parameterizedType);
    }

    @SuppressWarnings("unchecked")
    public static <T> String listToString(List<T> list, Class<T> clazz) {
        ParameterizedType parameterizedType = new ListParameterizedType(clazz);

        return getGson().toJson(list, parameterizedType);
    }


    /**
     * Creates a new Gson on every call rather than sharing one.
     */
    public static Gson getGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }


    // Describes ArrayList<type> for Gson at runtime
    private static class ListParameterizedType implements ParameterizedType {
        private Type type;

        private ListParameterizedType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            // ArrayList is a top-level class, so it has no owner type.
            return null;
        }
    }

    @Override
    public BaseObject clone() {
        BaseObject clone = null;
        try {
            clone = (BaseObject) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
