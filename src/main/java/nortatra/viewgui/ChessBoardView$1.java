package nortatra.viewgui;

/**
 * Declares no members and adds no behavior to the view.
 */
class ChessBoardView$1
{

}
