package sizing;

/** How many sizes of a format a configuration asks for. */
public final class SizeSpec {
    private final int count;

    public SizeSpec(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof SizeSpec && count == ((SizeSpec) object).count;
    }

    @Override
    public int hashCode() {
        return count;
    }
}
