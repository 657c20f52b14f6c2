package model;

/** Something the debug logger can log (by its text). */
public interface Loggable {
}
