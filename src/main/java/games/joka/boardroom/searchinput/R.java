package games.joka.boardroom.searchinput;

public final class R {
  private R() {}
}
