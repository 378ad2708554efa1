/*
 * Persists and reads key-value settings in one private SharedPreferences file named by FILE_NAME.
 * Most methods get the application context from YueyunClient; remove(Context, String), contains
 * and getAll use the Context the caller passes. put picks the typed editor method from the runtime
 * class of the value, and get picks the typed reader from the runtime class of the default. A key
 * must therefore be read with a default of the same type it was written with. Each write shown
 * ends in a synchronous commit.
 */
package com.melrivia.qiaole.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences的工具类
 */
public class SPUtils
{
    /**
     * Every method opens this same file, so all keys share one namespace and clear wipes every one
     * of them.
     */
    public static final String FILE_NAME = "share_data";
    
    /**
     * 保存数据，根据值的类型选择写入方式
     * 
     * @param key
     * @param object
     */
    public static void put(String key, Object object)
    {
        
        SharedPreferences sp = YueyunClient.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        
        // Only these five types keep their type. Anything else falls through to the last branch
        // and is stored as its string, so a Double 1.5 becomes "1.5"; the value must not be null
        // there, because toString is called on it.
        if (object instanceof String)
        {
            editor.putString(key, (String)object);
        }
        else if(object instanceof Integer)
        {
            editor.putInt(key, (Integer)object);
        }
        else if (object instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean)object);
        }
        else if (object instanceof Float)
        {
            editor.putFloat(key, (Float)object);
        }
        else if (object instanceof Long)
        {
            editor.putLong(key, (Long)object);
        }
        else
        {
            editor.putString(key, object.toString());
        }
        
        // commit returns only after the write finishes, so a get right after put sees the new
        // value.
        editor.commit();
    }
    
    /**
     * 获取保存的数据
     * 
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(String key, Object defaultObject)
    {
        SharedPreferences sp = YueyunClient.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        
        // The default is both the fallback and the type selector: reading a key stored as a String
        // with an Integer default makes getInt throw ClassCastException.
        if (defaultObject instanceof String)
        {
            return sp.getString(key, (String)defaultObject);
        }
        else if(defaultObject instanceof Integer)
        {
            return sp.getInt(key, (Integer)defaultObject);
        }
        else if (defaultObject instanceof Boolean)
        {
            return sp.getBoolean(key, (Boolean)defaultObject);
        }
        else if (defaultObject instanceof Float)
        {
            return sp.getFloat(key, (Float)defaultObject);
        }
        else if (defaultObject instanceof Long)
        {
            return sp.getLong(key, (Long)defaultObject);
        }
        else
        {
            // A null default or any other type, such as Double, returns null without reading the
            // key, so values stored through put's string branch must be read with a String
            // default.
            return null;
        }
    }
    
    /**
     * 删除保存的数据
     * 
     * @param context
     * @param key
     */
    public static void remove(Context context, String key)
    {
        // Unlike the overload below, this one opens the file through the caller's context; both
        // commit at once.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清空所有数据
     * 
     */
    public static void clear()
    {
        SharedPreferences sp = YueyunClient.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static void remove(String key)
    {
        SharedPreferences sp = YueyunClient.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 查询某个key是否存在
     * 
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        return sp.contains(key);
    }
    
    /**
     * 返回所有的键值对
     * 
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
        return sp.getAll();
    }
    
    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat
    {
        /**
         * Resolved once when the nested class is first used; null means the lookup failed, and
         * every apply call then commits instead.
         */
        private static final Method sApplyMethod = findApplyMethod();
        
        /**
         * 反射查找apply的方法
         * 
         * @return
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod()
        {
            try
            {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            }
            catch (NoSuchMethodException e)
            {
                YLog.e(e);
            }
            
            return null;
        }
        
        /**
         * 如果找到则使用apply执行，否则使用commit
         * 
         * @param editor
         */
        public static void apply(SharedPreferences.Editor editor)
        {
            try
            {
                if (sApplyMethod != null)
                {
                    // Returning here skips the commit below; an exception from invoke falls
                    // through to commit, so the edit is still written.
                    sApplyMethod.invoke(editor);
                    return;
                }
            }
            catch (Exception e)
            {
                YLog.e(e);
            }
            editor.commit();
        }
    }
    
}
