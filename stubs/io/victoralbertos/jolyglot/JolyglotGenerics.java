/* Stand-in for Jolyglot (not served): working replacement, Gson-backed, written from its callers in this project. */
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {
    String toJson(Object src);

    <T> T fromJson(String json, Type type);
}
