/*
 * Stores moves and their times in two parallel lists of equal length that are never changed after
 * construction. Every change builds a new instance around fresh copies or sub-list views.
 */
package nortatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable, non-empty list of the moves played, each with the time recorded for it ("" for
 * none). addMove and removeLastMove return new histories, so a board and its clones may share
 * one. A null move stands for a pass.
 */
public class MoveHistory<M extends Move> {

    private final List<M> moves;
    private final List<String> times;

    public MoveHistory(M move) {
        this(move, "");
    }

    public MoveHistory(M move, String timestamp) {
        // A history always starts from one move; there is no empty history, and a null reference
        // stands for none.
        this(Collections.singletonList(move), Collections.singletonList(timestamp));
    }

    private MoveHistory(List<M> moves, List<String> times) {
        this.moves = moves;
        this.times = times;
    }

    /** @return a new history with move, recorded at time "", after this one's moves */
    public MoveHistory<M> addMove(M move) {
        return addMove(move, "");
    }

    /** @return a new history with move, recorded at timestamp, after this one's moves */
    public MoveHistory<M> addMove(M move, String timestamp) {
        // Copies both lists, so this history, which others may hold, stays as it was.
        List<M> newMoves = new ArrayList<M>(moves);
        List<String> newTimes = new ArrayList<String>(times);
        newMoves.add(move);
        newTimes.add(timestamp);
        return new MoveHistory<M>(newMoves, newTimes);
    }

    /** @return a new history without the last move, or null if it was the only one */
    public MoveHistory<M> removeLastMove() {
        // Removing the only move would leave an empty history, which this class never holds, so
        // callers get null instead.
        if (moves.size() == 1) {
            return null;
        }
        // The sub-lists are views on this history's lists, which stay unchanged, so the shorter
        // history needs no copy.
        return new MoveHistory<M>(moves.subList(0, moves.size() - 1), times.subList(0, times.size() - 1));
    }

    public M getLastMove() {
        // Returns null when the last move was a pass.
        return moves.get(moves.size() - 1);
    }

    /** @return the moves, first to last */
    public List<M> getHistory() {
        return Collections.unmodifiableList(moves);
    }

    /** @return the times recorded with the moves, in the same order */
    public List<String> getMoveTimes() {
        return Collections.unmodifiableList(times);
    }
}
