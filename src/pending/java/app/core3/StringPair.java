/*
 * Holds a key string and a value string in final fields, and exposes one shared
 * StringPairCompanion in DEFAULT.
 */
package app.core3;

public final class StringPair {

  public static final StringPairCompanion DEFAULT = new StringPairCompanion();
  public final String key;
  public final String value;

  public StringPair(String key, String value) {
    this.key = key;
    this.value = value;
  }

}
