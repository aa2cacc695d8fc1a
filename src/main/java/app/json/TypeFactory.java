/*
 * A Gson factory that wraps the usual adapter of any class declaring a PostConstruct method, so
 * each object that is read has those methods called before it is returned; writing is unchanged.
 * hasPostConstruct decides which types are wrapped, and postConstruct makes the calls, which
 * TypeRegistry also uses.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;

import app.annotation.PostConstruct;

/**
 * Runs the {@link PostConstruct} methods of every object Gson reads, so transient state can be
 * rebuilt from the restored fields.
 */
public class TypeFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper reads through the next adapter
        // instead of through itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        if (!hasPostConstruct(type.getRawType())) {
            // Returning null lets Gson use its other factories for types without such methods.
            return null;
        }
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return postConstruct(delegate.read(in));
            }
        };
    }

    public static boolean hasPostConstruct(Class<?> type) {
        // Walks the class and its superclasses up to, but not including, Object, counting
        // annotated methods of any visibility and with any parameter list.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(PostConstruct.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls the annotated no-argument methods of value, superclass methods first.
     */
    public static <T> T postConstruct(T value) {
        if (value == null) {
            return null;
        }
        java.util.ArrayList<Class<?>> chain = new java.util.ArrayList<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Inserting at the front puts the root class first: for C extends B extends A the
            // chain becomes A, B, C.
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(PostConstruct.class) && method.getParameterTypes().length == 0) {
                    try {
                        // Lets private methods run; any failure, including one thrown by the
                        // method itself, becomes a JsonIOException that names the declaring class.
                        method.setAccessible(true);
                        method.invoke(value);
                    } catch (Exception e) {
                        throw new com.google.gson.JsonIOException("@PostConstruct failed in " + c.getName(), e);
                    }
                }
            }
        }
        return value;
    }
}
