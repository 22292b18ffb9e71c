/*
 * Provider of data for a given method string and variable arguments.
 */
package tv.telvaza.tools.backend.menu;

public interface CommonDataBuilder {
    public Object getData(String method, Object... objects);
}
