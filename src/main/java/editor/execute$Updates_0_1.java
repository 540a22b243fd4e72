package editor;

import java.sql.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/**
 * Runs the statements on the database of ModelDatabase(JDBCDatabase(url, name, user, password, driver), _, _)
 * in one transaction, kept open as the update cache; on an error it rolls back, closes, prints why and fails.
 */
public class execute$Updates_0_1 extends Strategy {
  public static execute$Updates_0_1 instance = new execute$Updates_0_1();
  static Connection cache;

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm statements) {
    context.push("execute$Updates_0_1");
    IStrategoTerm db = term.getSubterm(0);
    try {
      Class.forName(db.getSubterm(4).stringValue());
      cache = DriverManager.getConnection(db.getSubterm(0).stringValue() + db.getSubterm(1).stringValue(), db.getSubterm(2).stringValue(), db.getSubterm(3).stringValue());
      cache.setAutoCommit(false);
      for (IStrategoTerm statement : statements.getAllSubterms()) cache.createStatement().execute(statement.stringValue());
    } catch (Exception e) {
      System.err.println(e.getMessage());
      try (Connection connection = cache) {
        if (connection != null) connection.rollback();
      } catch (SQLException ignored) {
      }
      cache = null;
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
