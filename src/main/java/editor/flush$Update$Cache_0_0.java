package editor;

import java.sql.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Commits and closes the update cache of execute$Updates. */
public class flush$Update$Cache_0_0 extends Strategy {
  public static flush$Update$Cache_0_0 instance = new flush$Update$Cache_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("flush$Update$Cache_0_0");
    try (Connection connection = execute$Updates_0_1.cache) {
      connection.commit();
    } catch (SQLException e) {
      System.err.println(e.getMessage());
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
