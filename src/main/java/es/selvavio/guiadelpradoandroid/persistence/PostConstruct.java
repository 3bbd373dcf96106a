package es.selvavio.guiadelpradoandroid.persistence;

/**
 * ModelObjectCache.put injects and calls postConstruct when shouldPostConstruct returns true.
 */
public interface PostConstruct
{
    boolean shouldPostConstruct(); // This prevents injection from getting called on queries
    void postConstruct();
}
