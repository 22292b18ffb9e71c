/*
 * Contract for enums exposing a localized code and an integer value.
 */
package tv.telvaza.tools.backend.enumeration;

public interface KendoEnum {
    public String getLocalizedCode();
    public int getInt();
}
