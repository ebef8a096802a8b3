package nortatra;

/**
 * An observer that receives this message each time the observed
 * Board records a change.
 */
public interface BoardObserver {

    /** Board has posted moves, player, etc. */
    public void postRefresh();

}
