package controls;

/** Marker interface of MainActivity; it declares nothing. */
public interface ControlsListener {
}
