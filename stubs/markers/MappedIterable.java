package markers;

/**
 * Marks a Kotlin collection type that stands for a Java one (Kotlin's KMappedMarker).
 */
public interface MappedIterable {
}
