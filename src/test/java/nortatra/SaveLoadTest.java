/*
 * Round-trip tests for saved games. A timed Nortatra game with a capture and a pass is written and
 * read back, then compared piece by piece, move by move and time by time. An untimed chess game
 * must come back as plain chess. Malformed files must raise InvalidGameFileException, and a
 * missing file must raise IOException.
 */
package nortatra;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Writing games with GameWriter and reading them back with GameReader.
 */
public class SaveLoadTest {

    /**
     * The rule gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Closing the writer flushes the text before the reader opens the file.
     */
    private File write(String text) throws IOException {
        File file = folder.newFile();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    @Test
    public void aTimedGameReadsBackAsItWasSaved() throws Exception {
        NortatraBoard board = new NortatraBoard();
        board.newGame();
        // Move times are passed as strings of milliseconds.
        board.doMove(new ChessMove(board.getPieceAt(1, 4), 3, 4), "290000");
        board.doMove(new ChessMove(board.getPieceAt(6, 3), 4, 3), "280000");
        // The pawn on (3,4) takes the black pawn that moved to (4,3).
        board.doMove(new ChessMove(board.getPieceAt(3, 4), 4, 3, board.getPieceAt(4, 3)), "270000");
        // The pass carries an empty time. After four entries it is White's turn again, as checked
        // below.
        board.doMove(null, "");
        File file = folder.newFile("game.xml");
        // White has 270000 ms left of 300000 and Black has 280000, matching the last times
        // recorded for each side.
        new GameWriter(board, new GameTimer(300000, 270000, 500), new GameTimer(300000, 280000, 500)).writeGame(file);

        GameReader reader = new GameReader(file);
        ChessBoard read = reader.getBoard();
        assertTrue(read instanceof NortatraBoard);
        assertEquals(Player.WHITE, read.getPlayer());
        assertEquals(board.getPieces(), read.getPieces());
        assertEquals(board.getCapturedPieces(), read.getCapturedPieces());
        assertEquals(board.getMoveHistory().getHistory(), read.getMoveHistory().getHistory());
        assertEquals(board.getMoveHistory().getMoveTimes(), read.getMoveHistory().getMoveTimes());
        assertTrue(reader.isTimed());
        assertEquals(300000, reader.getWhiteTimer().getStartTime());
        assertEquals(270000, reader.getWhiteTimer().getTime());
        assertEquals(280000, reader.getBlackTimer().getTime());
    }

    @Test
    public void anUntimedChessGameReadsBackAsChess() throws Exception {
        ChessBoard board = new ChessBoard();
        board.newGame();
        File file = folder.newFile("game.xml");
        new GameWriter(board).writeGame(file);
        GameReader reader = new GameReader(file);
        assertEquals(ChessBoard.class, reader.getBoard().getClass());
        // A freshly started chess game read back has no history object, so code reading this board
        // must allow for null.
        assertNull(reader.getBoard().getMoveHistory());
        assertFalse(reader.isTimed());
    }

    @Test
    public void aFileThatIsNotASavedGameIsRefused() throws Exception {
        // The cases are text that is not XML, a wrong root element, an unknown board, an unknown
        // piece type, a row off the board, and a board holding only a rook with no kings.
        String[] bad = {"hello",
                "<notagame/>",
                "<game board=\"Checkers\" player=\"WHITE\"/>",
                "<game board=\"ChessBoard\" player=\"WHITE\"><piece player=\"WHITE\" type=\"Emperor\" row=\"0\" column=\"0\"/></game>",
                "<game board=\"ChessBoard\" player=\"WHITE\"><piece player=\"WHITE\" type=\"King\" row=\"9\" column=\"0\"/></game>",
                "<game board=\"ChessBoard\" player=\"WHITE\"><piece player=\"WHITE\" type=\"Rook\" row=\"0\" column=\"0\"/></game>"};
        for (String text : bad) {
            try {
                new GameReader(write(text));
                fail("read as a game: " + text);
            } catch (InvalidGameFileException e) {
            }
        }
        try {
            // A file that does not exist gives IOException, not InvalidGameFileException.
            new GameReader(new File(folder.getRoot(), "missing.xml"));
            fail("a missing file was read");
        } catch (IOException e) {
        }
    }
}
