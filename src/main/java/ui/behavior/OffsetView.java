package ui.behavior;

/** A view whose offset and hidden state CollapsingOffsetHelper keeps. */
public interface OffsetView {
}
