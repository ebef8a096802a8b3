package nortatra;

/**
 * A move of some game, as a Board plays it and a GamePlayer or GameAI supplies it.
 */
public interface Move {
}
