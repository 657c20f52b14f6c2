package sizing;

import java.util.Objects;

/** The key of a camera configuration option: its name. */
public final class ConfigKey {
    private final String name;

    public ConfigKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ConfigKey && Objects.equals(name, ((ConfigKey) object).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
