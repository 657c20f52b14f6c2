package app.scope;

/** Something that provides a scope of items. */
public interface ScopeProvider {
}
