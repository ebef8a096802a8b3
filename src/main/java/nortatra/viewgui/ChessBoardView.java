package nortatra.viewgui;

import nortatra.BoardObserver;
import nortatra.ChessBoard;
import nortatra.ChessMove;
import nortatra.HumanPlayer;
import nortatra.Piece;
import nortatra.Player;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A View for a chess board. The current implementation allows it to accept input from a human player
 * and refresh the pieces of the board according to chess rules. The View uses an ImageMap object to contain
 * all the images it needs. Its current implementation is restricted to a chess board only but could easily 
 * be changed (more under Abstraction Function). See 'BoardView' for information on the procedure for refreshing
 * and other details. It is important that once its chess board is complete/no longer being used that the chess board
 * is removed properly with 'switchViewedBoard'. This View only requires it's chess board to be compatible with 
 * BoardObserver and could easily be extended to cover other games. It is also important to note that this
 * View has no solution if the board configuration  moves beyond the original capacity of the board (rows
 * or columns). For example it cannot handle the board being expanded or for different board sizes.
 * This View can only function within a GUI server.
 * 
 * Thread Safety: This object is designed to be a mutable Object completely controlled by a GUI server 
 * thread. It can handle one asynchronous thread communicating with the GUI Server thread 
 * (that has a chess board to update it or to allow for human input).
 *
 */
public class ChessBoardView extends BoardView implements MouseListener, BoardObserver
{	
	static final long serialVersionUID = 1000L;
	
	//The value used for the nullcoordinates
	private static final int NULLCOOR = -32;
	
	//The ChessBoard this View is currently viewing
	private ChessBoard viewedBoard;
	
	//The ImageMap this View has access to
	private ImageMap imageMap;
	
	//The human player which has input access to this view
	private HumanPlayer currentPlayer;
	
	//If the view is accepting input or not
	private boolean acceptingInput;
	
	//Whether or not it has been given the first square for a move
	private boolean hasFirstSquare;
	
	//For converting a move try into corresponding moves, which may contain errors
	//These correspond to the mouse click try. Both the first and second click are stored.
	//Squares that have not been selected hold null coords
	private int[] startRow;
	/**
	 * Each coordinate is held in a one-element array, and these same array objects are passed to
	 * currentPlayer.setMove. testArray requires length one.
	 */
	private int[] startColumn;
	private int[] endRow;
	private int[] endColumn;
	
	//The location of this View inside its GUI frame in pixels
	private int boardXOffset;
	private int boardYOffset;
	private int boardHeight;
	private int boardWidth;
	
	//The size of each square of the board in pixels
	private int squareWidth;
	/**
	 * These are derived once in the constructor from the pixel size and the board's rows and
	 * columns. switchViewedBoard does not recompute them, so a new board must have the same number
	 * of rows and columns.
	 */
	private int squareHeight;
	
	/**
	 * Check if the representation invariant is valid: 
	 * 1. ViewedBoard is not null
	 * 2. if ViewedBoard is accepting input that is has a 
	 * 	valid currentPlayer.
	 * 3. The piece array are length one
	 * 4. All piece array contents are either NULLCOOR or 
	 * 	within the permited bounds of ViewedBoard
	 * 5. Imagemap is not null
	 * 6. Imagemap contains all needed names
	 * 7. The offsets are not negative and the dimension variables
	 * 	are greater than 0
	 */
	private void checkRep()
	{
		//1
		if (viewedBoard == null)
		{
			throw new RuntimeException("viewedBoard is null");
		}
		//2
		if (acceptingInput && (currentPlayer == null))
		{
			throw new RuntimeException("currentPlayer is null while accepting input");
		}
		//3 & 4
		testArray(startRow);
		testArray(endRow);
		testArray(startColumn);
		testArray(endColumn);
		
		//5
		if (imageMap == null)
		{
			throw new RuntimeException("imageMap is null");
		}
		//6
		try
		{
			// Each lookup only has to succeed, and any exception is reported as a missing image.
			// These names must match the keys paintPieces builds from "W" or "R" plus the piece
			// type name.
			imageMap.getImage("RAntiking");
			imageMap.getImage("RBishop");
			imageMap.getImage("RKing");
			imageMap.getImage("RKnight");
			imageMap.getImage("RPawn");
			imageMap.getImage("RQueen");
			imageMap.getImage("RRook");
			imageMap.getImage("WAntiking");
			imageMap.getImage("WBishop");
			imageMap.getImage("WKing");
			imageMap.getImage("WKnight");
			imageMap.getImage("WPawn");
			imageMap.getImage("WQueen");
			imageMap.getImage("WRook");
			imageMap.getImage("board");
		}
		catch (Exception e)
		{
			throw new RuntimeException("imageMap does not contain an image it should");
		}
		//7
		if (boardXOffset < 0)
		{
			throw new RuntimeException("boardXOffest is < 0");
		}
		if (boardYOffset < 0)
		{
			throw new RuntimeException("boardYOffset is < 0");
		}
		if (boardWidth <= 0)
		{
			throw new RuntimeException("boardWidth is <= 0");
		}
		if (boardHeight <= 0)
		{
			throw new RuntimeException("boardHeight is <= 0");
		}
		if (squareWidth <= 0)
		{
			throw new RuntimeException("squareWidth is <= 0");
		}
		if (squareHeight <= 0)
		{
			throw new RuntimeException("squareHeight is <= 0");
		}
	}
	
	/**
	 * Tests a array for the posibility of being proper for this class
	 * @param array The array to be tested
	 */
	private void testArray(int[] array)
	{
		if (array.length != 1)
		{
			throw new RuntimeException("position array is improper length");
		}
		// The allowed range is fixed at 0 to 7 rather than read from viewedBoard, so a stored
		// square past 7 fails even if the board is larger.
		if ((array[0] != NULLCOOR) && ((array[0] > 7) || (array[0] < 0)))
		{
			throw new RuntimeException("position value is out of the allowed range");
		}
	}
	
	/**
	 * Construct a ChessBoard View. An ImageMap containing a set of valid images
	 * for pieces and the board is passed.
	 * (see 'STRUCTURE' in AbstractionFunction for the list of images and their names). 
	 * Offset and dimensions in pixels of the Board in the GUI and Component must be given.
	 * @param board A ChessBoard which contains a starting chess configuration
	 * @param map An ImageMap containing the chess piece and board images to be used
	 * @param xOffset The x Offset of Board in pixels on the GUI (relative to the top left corner being (0, 0))
	 * @param yOffset The y Offset of Board in pixels on the GUI (relative to the top left corner being (0, 0))
	 * @param dimensionX The width of the board in pixels
	 * @param dimensionY The height of the board in pixels
	 */
	public ChessBoardView(ChessBoard board, ImageMap map, int xOffset, int yOffset, int dimensionX, int dimensionY)
	{
		// The view listens to its own mouse events, and only mousePressed acts on them.
		this.addMouseListener(this);
		// From here on the board holds a reference to this view until switchViewedBoard removes
		// it.
		board.addObserver(this);
		
		//Assign passed by values
		imageMap = map;
		viewedBoard = board;
		
		//Assign default values
		startRow = new int[1];
		startColumn = new int[1];
		endRow = new int[1];
		endColumn = new int[1];
		startRow[0] = NULLCOOR;
		startColumn[0] = NULLCOOR;
		endRow[0] = NULLCOOR;
		endColumn[0] = NULLCOOR;
		acceptingInput = false;
		hasFirstSquare = false;
		boardXOffset = xOffset;
		boardYOffset = yOffset;
		boardWidth = dimensionX;
		boardHeight = dimensionY;
		// Integer division truncates before Math.round sees the value, e.g. 400/8 = 50 and 405/8 =
		// 50, so the squares can cover a few pixels less than boardWidth. Zero columns throws
		// ArithmeticException. Fewer pixels than columns gives 0, which checkRep rejects.
		squareWidth = Math.round(boardWidth/viewedBoard.getColumns());
		squareHeight = Math.round(boardHeight/viewedBoard.getRows());
		
		checkRep();
	}
	/**
	 * Switches what chess board is being viewed by this View. This view is relinquished from the 
	 * switched from board (viewed board). It is crucial that this is operated or that the view
	 * is at some point discarded otherwise the ChessBoard will be holding a reference to it
	 * in its observer list which will cause a memory leak. Initializes all the movement indexs to NULLCOOR and removes
	 * any input acceptance.
	 * @param newViewedBoard The new ChessBoard to be viewed
	 */
	public void switchViewedBoard(ChessBoard newViewedBoard)
	{
		// Deregister before viewedBoard is reassigned, otherwise the old board keeps this view as
		// an observer and nothing is left to remove it.
		viewedBoard.removeObserver(this);
		// Stored squares belong to the old board and are cleared. Input is revoked, but
		// currentPlayer stays until the next setAcceptingInput.
		startRow[0] = NULLCOOR;
		startColumn[0] = NULLCOOR;
		endRow[0] = NULLCOOR;
		endColumn[0] = NULLCOOR;
		acceptingInput = false;	
		hasFirstSquare = false;
		viewedBoard = newViewedBoard;
		viewedBoard.addObserver(this);
		postRefresh();
		
		checkRep();
	}
	
	/**
	 * Post a refresh request to the GUI's Event Queue
	 */
	public void postRefresh()
	{
		repaint();
	}
	
	/**
	 * Compares pieces according to the height of their row. Pieces with lower rows 
	 * will return greater values.
	 *
	 */
	private class PieceComparer implements Comparator<Piece>
	{
	    /**
	     * A higher row sorts first, so it is drawn earlier and lower rows paint over it.
	     * Arrays.sort on objects is stable, so pieces in the same row keep their getPieces order.
	     */
	    public int compare(Piece a, Piece b)
	    {
	    	//return 1 if a's row is less (a is lower) than b's row
	    	if (a.getRow() > b.getRow())
	    	{
	    		return -1;
	    	}
	    	else if (a.getRow() == b.getRow())
	    	{
	    		return 0;
	    	}
	        return 1;
	    }
	}
	
	/**
	 * Paints a colored square on a specified row and column. Does not repaint.
	 * @param row The row to color
	 * @param column The column to color
	 * @param color The color to paint the square
	 * @param g The current Graphics Object from the GUI's server
	 */
	private void paintSquare(int row, int column, Color color, Graphics g)
	{
		//Typecast the current graphics object
		Graphics2D g2 = (Graphics2D) g;

		//Offset the leftmost pixel by the appropriate width times its column offset
		//Offset the upper most pixel by the appropriate height times its row offset
		//The highest row is drawn at the top of the board
		int leftPixelX = squareWidth*column + boardXOffset;
		// Row 0 is at the bottom of the screen. With 8 rows, squareHeight 50 and boardYOffset 50,
		// row 0 starts at y = 400 and row 7 at y = 50.
		int upperPixelY = ((viewedBoard.getRows() - 1 - row)*squareHeight) + boardYOffset;
		
		//Set the composite so the color's transparency is used,
		//then set the color and paint the square according to its pixels and dimensions
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
		// With the SRC_OVER composite set above, a color alpha below 255 lets the board show
		// through the fill.
		g2.setPaint(color);
		g2.fill(new Rectangle2D.Double(leftPixelX, upperPixelY, squareWidth, squareHeight));
	}
	
	/**
	 * Paints the possible moves a piece can make over a specified square. Does not repaint.
	 * @param row The row of the piece to color all possible moves of
	 * @param column The column of the piece to color all possible moves of
	 * @param color The color to paint the possible moves
	 * @param g The current Graphics Object from the GUI's server
	 */
	private void paintPossibleMoves(int row, int column, Color color, Graphics g)
	{
		//Get the piece and the possible moves
		Piece pieceAtPos = viewedBoard.getPieceAt(row, column);
		// This is only reached from paint, for a square stored because it held one of the current
		// player's pieces when it was clicked.
		List<ChessMove> possibleMovesOfPiece = viewedBoard.legalMoves(pieceAtPos);
		
		//Paint all the possible moves
		for (ChessMove tempMove : possibleMovesOfPiece)
		{
			paintSquare(tempMove.getRow(), tempMove.getColumn(), color, g);
		}
	}
	
	/**
	 * Paints a the current Pieces onto the View. Pieces will be drawn from highest to
	 * lowest row so lower pieces overlay higher ones. This will EXCLUDE 
	 * the background board.
	 * @param g The current Graphics Object from the GUI's server
	 */
	private void paintPieces(Graphics g)
	{
		//Get the pieces and convert them to an arrray
		List<Piece> pieceList = viewedBoard.getPieces();
		Piece[] pieceArray = pieceList.toArray(new Piece[pieceList.size()]);
		
		//Sort pieces from highest row to lowest row
		Arrays.sort(pieceArray, new PieceComparer());
		
		//Draw each piece with higher rows of the board first
		for (Piece currentPiece : pieceArray)
		{
			//Get the image from the map
			Image currentPieceImage;
			// Every player other than WHITE uses the "R" images. Piece type names must match the
			// suffixes checkRep looks up, such as Rook for "WRook".
			if (currentPiece.getPlayer().equals(Player.WHITE)) 
			{
				currentPieceImage = imageMap.getImage("W" + currentPiece.getType().getName());
			}
			else
			{
				currentPieceImage = imageMap.getImage("R" + currentPiece.getType().getName());}
			
			//Draw the image in the square it's in
			g.drawImage(currentPieceImage, getPiecePixelX(currentPiece.getColumn(), currentPieceImage), getRowPixel(currentPiece.getRow(), currentPieceImage), null);
		}
	}
	
	
	/**
	 * Paint a Graphical representation of the chess view. Warning: This is a low level 
	 * method the Swing APIs use. It should be ONLY used/called by the GUI server as needed.
	 * @param g The current Graphics Object from the GUI's server
	 */
	@Override
	public void paint(Graphics g)
	{	
		//Get the current sizing of the component
		Dimension currentDimensions = this.getSize();
		
		//Paint the background
		Image boardImage = imageMap.getImage("board");
		// The board image is stretched to the component's whole current size, not to boardWidth
		// and boardHeight. The square math assumes the image's grid sits at the given offsets.
		g.drawImage(boardImage, 0, 0, currentDimensions.width, currentDimensions.height, 0, 0, boardImage.getWidth(null), boardImage.getHeight(null), null);
		
		//Paint the currently selected square
		if (hasFirstSquare && startRow[0] != NULLCOOR && startColumn[0] != NULLCOOR)
		{
			// The highlight is painted after the background and before the pieces, so pieces stay
			// on top. Alpha 150 of 255 keeps the squares underneath visible.
			paintSquare(startRow[0], startColumn[0], new Color(0, 0, 255, 150), g);
			paintPossibleMoves(startRow[0], startColumn[0], new Color(0, 255, 0, 150), g);
		}
		
		//Draw the pieces
		paintPieces(g);
		
		//If the game is finished draw the Winner
		if (viewedBoard.isGameOver())
		{
			Font font = new Font("Serif", Font.BOLD, 36);
			g.setFont(font);
			Color color = new Color(255, 0, 255);
			g.setColor(color);
			// The text baseline is 3 pixels above the board's top edge, inside the offset margin,
			// so boardYOffset needs room for a 36 point font.
			if (viewedBoard.getWinner().equals(Player.NONE))
			{
				g.drawString("Game Over: Stalemate", boardXOffset, boardYOffset - 3);
			}
			else
			{
				// The winner's name keeps its first character and lowercases the rest, e.g. WHITE
				// gives "Game Over: White Wins".
				g.drawString("Game Over: " + viewedBoard.getWinner().toString().substring(0, 1) + viewedBoard.getWinner().toString().toLowerCase().substring(1) + " Wins", boardXOffset, boardYOffset - 3);
			}
		}
	}
	
	/**
	 * Get the Preferred Size of this component. This is simply JUST the dimensions of the
	 * board image.
	 * @return A Dimension object with the preferred height and width
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// The preferred size is the raw image size, independent of boardWidth and boardHeight.
		Image boardImage = imageMap.getImage("board");
		return new Dimension(boardImage.getWidth(null), boardImage.getHeight(null));
	}
	
	/**
	 * Set this View to accept input from a specified HumanPlayer. This will not have any effect if it is already accepting
	 * input and will not revoke current privileges. Currently, there is no limit on who can call this method. 
	 * @param player The Player we wish to accept input from
	 */
	@Override
	public void setAcceptingInput(HumanPlayer player)
	{
		//Only take a new player if not accepting input already
		if (!acceptingInput)
		{
			//Set acceptingInput to true
			currentPlayer = player;
			// If input is already being accepted, the call is ignored and the earlier player keeps
			// control.
			acceptingInput = true;
			System.out.println("Accepting input from: " + player.getPlayerType().toString());
		}
	}
	
	/**
	 * Revoke input access from the current player. This will not cause an error if it has no access from
	 * a human player it will simply reset the accepting input status to false. Currently, there is not limit
	 * on who can call this method.
	 */
	@Override
	public void setNotAcceptingInput()
	{
		// currentPlayer and any stored squares remain. Only the flag changes, and mousePressed
		// checks it first.
		acceptingInput = false;
	}
	
	/**
	 * Method for mouse events required to make this View a MouseListener. It is non functional
	 * for this View.
	 */
	public void mouseClicked(MouseEvent e) {}
	/**
	 * Method for mouse events required to make this View a MouseListener. It is non functional
	 * for this View.
	 */
	public void mouseReleased(MouseEvent e) {}
	/**
	 * Method for mouse events required to make this View a MouseListener. It is non functional
	 * for this View.
	 */
	public void mouseEntered(MouseEvent e) {}
	/**
	 * Method for mouse events required to make this View a MouseListener. It is non functional
	 * for this View.
	 */
	public void mouseExited(MouseEvent e) {}
	
	/**
	 * Action method for when the mouse is pushed down on the component. It will process different events
	 * depending on context. This is currently used to get human player input. If this is not accepting input
	 * from a human player the method will do nothing. If this click selected the appropriate player's piece then
	 * it will store the click. If this method has already stored a players's first selection it will try to add that move
	 * or another one of that players pieces instead. If a piece of its opponent's is in initial square it will not respond.
	 */
	public void mousePressed(MouseEvent e)
	{
		// Click coordinates are printed to standard output on every press, even when input is not
		// being accepted.
		System.out.println("X: " + e.getX());
		System.out.println("Column: " + xToColumn(e.getX()));
		System.out.println("Y: " + e.getY());
		System.out.println("Row: " + yToRow(e.getY()));
		
		//convert bounds to columns and rows but if it has a piece that belongs to that player then it is a new first selection
		//otherwise, once a first square is selected, that's the endRow endColumn 
		int row = yToRow(e.getY());
		int column = xToColumn(e.getX());
		// A click outside the board on either axis, or while input is not being accepted, is
		// ignored.
		if (row != NULLCOOR && column != NULLCOOR && acceptingInput)
		{
			// A click on one of the current player's own pieces always restarts the selection, so
			// such a square can never be the end of a move.
			if ((viewedBoard.getPieceAt(row, column) != null) && viewedBoard.getPieceAt(row, column).getPlayer().equals(currentPlayer.getPlayerType()))
			{
				System.out.println("Has First Square");
				startRow[0] = yToRow(e.getY());
				startColumn[0] = xToColumn(e.getX());
				hasFirstSquare = true;
				this.postRefresh();
			}
			else if (startRow[0] != NULLCOOR && startColumn[0] != NULLCOOR && hasFirstSquare)
			{
				// The view does not check the move itself. Any other square becomes the end, and
				// the arrays go to setMove.
				endRow[0] = yToRow(e.getY());
				endColumn[0] = xToColumn(e.getX());
				// Input is revoked before notifyHasMove, so no later click can start another move.
				if (currentPlayer.setMove(startRow, startColumn, endRow, endColumn))
				{
					//Access has been used
					setNotAcceptingInput();
					//Notify the player they have a move
					currentPlayer.notifyHasMove();
				}
				// The selection is dropped whether or not setMove accepted the move, so a rejected
				// move needs the piece clicked again. startRow keeps its value, but paint also
				// requires hasFirstSquare.
				hasFirstSquare = false;
				this.postRefresh();
			}
		}
	}
	/**
	 * Get the column from a pixel position on the board
	 * @param x The x position of the mouse from the top left of the component
	 * @return A column the pixels represesent or NULLCOOR
	 */
	private int xToColumn(int x)
	{
		// The squares end at squareWidth times the columns, which can be a few pixels short of
		// boardWidth. Their right edge itself is inside the board. The 1-pixel shift maps it to
		// the last column. With boardXOffset 50 and squareWidth 50, x = 50 gives -1/50 = 0, since
		// Java truncates toward zero, and x = 450 gives 399/50 = 7. The division is integer, so
		// Math.floor changes nothing.
		if (x < boardXOffset || x > (boardXOffset + squareWidth*viewedBoard.getColumns()))
		{
			return NULLCOOR;
		}
		//Take the x position within the board and divide it by the square width, rounding down
		return (int) Math.floor((x - 1 - boardXOffset)/squareWidth);
	}
	/**
	 * Get the row from a pixel position on the board
	 * @param y The y position of the mouse from the top left of the component
	 * @return A row the pixels represesent or NULLCOOR
	 */
	private int yToRow(int y)
	{
		// This is the same mapping as xToColumn, then flipped. With 8 rows, offset 50 and
		// squareHeight 50, y = 50 gives row 7 and y = 450 gives row 0.
		if (y < boardYOffset || y > (boardYOffset + squareHeight*viewedBoard.getRows()))
		{
			return NULLCOOR;
		}
		//Take the y position within the board and divide it by the square height, rounding down
		//Subtract this from rows minus 1 because the view's rows begin at the top
		//but in terms of chess they begin at the bottom
		return (viewedBoard.getRows() - 1 - (int) Math.floor((y - 1 - boardYOffset)/squareHeight));
	}
	
	/**
	 * Find the starting X pixel location to draw a piece on a specified column. This will 
	 * place it on the horizontal center of the column.
	 * @param column The column to draw it on
	 * @param pieceImage The image of the piece to draw
	 * @return The x coordinate in pixels the image should be drawn in
	 */
	private int getPiecePixelX(int column, Image pieceImage)
	{
		//Find the left start pixel for the column
		int leftPixelX = squareWidth*column + boardXOffset;
		
		//Add that by the width/2 so it starts at the column's center 
		//then subtract that piece by the piece's image width/2 so it draws its 
		//center against the column's center
		return leftPixelX + (squareWidth/2) - (pieceImage.getWidth(null)/2);
	}
	/**
	 * Find the starting Y pixel location to draw a piece on a specified row. This will 
	 * place it in the row's correct place
	 * @param row The row to draw it on
	 * @param pieceImage The image of the piece to draw
	 * @return The y coordinate in pixels the image should be drawn in
	 */
	private int getRowPixel(int row, Image pieceImage)
	{
		//Find the bottom pixel for the row
		int bottomPixelY = ((viewedBoard.getRows() - row)*squareHeight) + boardYOffset;
		
		//Subtract the piece image height plus a little extra for the drop shadow so it draws the 
		//image above the bottom of the row
		return bottomPixelY - pieceImage.getHeight(null) - squareHeight/10;
	}
	
	
	/*
	 * Abstraction Function:
	 * A a view of a chess board contains this list of informatiom
	 * StartClick.row = An index to remember which row the user has
	 * 		selected as the start of a move try.
	 * StartClick.column = An index to remember which column the user has
	 * 		selected as the start of a move try.
	 * EndClick.row = An index to remember which row the user has
	 * 		selected as the end of a move try.
	 * EndClick.column = An index to remember which column the user has
	 * 		selected as the end of a move try.
	 * 		These are initialized to null coords by default.
	 * ViewedBoard = The chess board currently being viewed.
	 * ImageMap = An imageMap which contains an image with a name as the
	 * 		key for a corresponding value.
	 * 			STRUCTURE:
	 * 			[Key = Image Name], [Value = Corresponding File Image]
	 * 			[RAntiking, <Image of Red Anti-King>]
	 * 			[RBishop, <Image of Red Bishop>]
	 * 			[RKing, <Image of Red King>]
	 * 			[RKnight, <Image of Red Knight>]
	 * 			[RPawn, <Image of Red Pawn>]
	 * 			[RQueen, <Image of Red Queen>]
	 * 			[RRook, <Image of Red Rook>]
	 * 			[WAntiking, <Image of White Anti-King>]
	 * 			[WBishop, <Image of White Bishop>]
	 * 			[WKing, <Image of White King>]
	 * 			[WKnight, <Image of White Knight>]
	 * 			[WPawn, <Image of White Pawn>]
	 * 			[WQueen, <Image of White Queen>]
	 * 			[WRook, <Image of White Rook>]
	 * 			[board, <Image of Board>]
	 * acceptingInput = If the player is currently inputing information or not
	 * currentPlayer = If accepting input the human player which can change the 
	 * 		view.
	 * hasFirstSquare = If a user has given the view his first move location
	 * boardAttributes.x = The x offset in pixels of the board from (0, 0) at the top left.
	 * boardAttributes.y = The y offset in pixels of the board from (0, 0) at the top left.
	 * boardAttributes.width = The width of the board in pixels.
	 * boardAttributes.height = The height of the board in pixels.
	 * squareAttributes.width = The width of a board square
	 * squareAttributes.height = The height of a board square
	 * 
	 * This list is the ChessView
	 * 
	 * 
	 * The board's width is divided by the current ViewedBoard's columns to get
	 * the appropriate pixel width for that column.
	 * The board's height is divided by the current ViewedBoard's rows to get
	 * the appropriate pixel height for that row.
	 */
}
