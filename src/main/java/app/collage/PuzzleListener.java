package app.collage;

import app.puzzle.PuzzlePiece;

/** Told by the collage view which piece the user selected. */
public interface PuzzleListener {
    void selectPiece(PuzzlePiece piece);
}
