package editor;

import java.sql.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Runs the statements in one transaction, kept open as the update cache; on an error rolls back and fails. */
public class execute$Updates_0_1 extends Strategy {
  public static execute$Updates_0_1 instance = new execute$Updates_0_1();
  static Connection cache;

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm statements) {
    context.push("execute$Updates_0_1");
    var db = term.getSubterm(0);
    try {
      Class.forName(db.getSubterm(4).stringValue());
      cache = DriverManager.getConnection(db.getSubterm(0).stringValue() + db.getSubterm(1).stringValue(), db.getSubterm(2).stringValue(), db.getSubterm(3).stringValue());
      cache.setAutoCommit(false);
      for (var statement : statements.getAllSubterms()) cache.createStatement().execute(statement.stringValue());
    } catch (Exception e) {
      System.err.println(e.getMessage());
      try (var connection = cache) {
        if (connection != null) connection.rollback();
      } catch (SQLException ignored) {
      }
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}

class flush$Update$Cache_0_0 extends Strategy {
  static flush$Update$Cache_0_0 instance = new flush$Update$Cache_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("flush$Update$Cache_0_0");
    try (var connection = execute$Updates_0_1.cache) {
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
