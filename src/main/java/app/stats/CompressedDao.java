package app.stats;

/**
 * The compressed table (files the app wrote); nothing in the build reads or writes it yet.
 */
public interface CompressedDao {
}
