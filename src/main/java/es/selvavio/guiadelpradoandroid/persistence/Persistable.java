/*
 * Empty marker interface with no methods to implement.
 */
package es.selvavio.guiadelpradoandroid.persistence;

public interface Persistable {}
