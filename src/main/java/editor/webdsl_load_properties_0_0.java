/*
 * Connects the editor to the project's settings, its stored data model and its database.
 * webdsl_load_properties_0_0 must run first, because it fills the static project folder and
 * Properties that the Setting strategies and the version store read.
 * webdsl_store_datamodel_version_0_0 writes the model into the .datamodel folder that
 * webdsl_open_old_dm_file_0_1 opens. execute$Updates_0_1 leaves its SQL uncommitted on a static
 * connection, which flush$Update$Cache_0_0 later commits and closes, so the two must run in that
 * order.
 */
package editor;

import java.io.*;
import java.nio.file.*;
import java.sql.*;
import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;
import org.strategoxt.stratego_lib.fopen_0_0;

public class webdsl_load_properties_0_0 extends Strategy {
  public static webdsl_load_properties_0_0 instance = new webdsl_load_properties_0_0();
  static Properties properties;
  static String project;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("webdsl_load_properties_0_0");
    // The project folder is the fifth element of the input tuple. It is stored before reading, so
    // it changes even when application.ini is missing; properties then keeps its old value.
    project = term.getSubterm(4).stringValue();
    try (var reader = new FileReader(project + "/application.ini")) {
      properties = new Properties();
      properties.load(reader);
    } catch (IOException e) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}

/** A setting of application.ini. */
class Setting extends Strategy {
  final String key;

  Setting(String key) { this.key = key; }

  /**
   * Needs properties already loaded; a key absent from application.ini makes the strategy fail.
   */
  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push(getClass().getSimpleName());
    var value = webdsl_load_properties_0_0.properties.getProperty(key);
    if (value == null) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return context.getFactory().makeString(value);
  }
}

class webdsl_database_url_0_0 extends Setting {
  static webdsl_database_url_0_0 instance = new webdsl_database_url_0_0();

  webdsl_database_url_0_0() { super("dburl"); }
}

class webdsl_dbname_0_0 extends Setting {
  static webdsl_dbname_0_0 instance = new webdsl_dbname_0_0();

  webdsl_dbname_0_0() { super("dbname"); }
}

class webdsl_dbuser_0_0 extends Setting {
  static webdsl_dbuser_0_0 instance = new webdsl_dbuser_0_0();

  webdsl_dbuser_0_0() { super("dbuser"); }
}

class webdsl_dbpass_0_0 extends Setting {
  static webdsl_dbpass_0_0 instance = new webdsl_dbpass_0_0();

  webdsl_dbpass_0_0() { super("dbpassword"); }
}

class webdsl_store_datamodel_version_0_0 extends Strategy {
  static webdsl_store_datamodel_version_0_0 instance = new webdsl_store_datamodel_version_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("webdsl_store_datamodel_version_0_0");
    var folder = webdsl_load_properties_0_0.project + "/.datamodel";
    try {
      // A failed directory creation becomes an IOException, so one handler pops the frame and
      // fails.
      if (ensure_dir_exists_0_0.instance.invoke(context, context.getFactory().makeString(folder)) == null) throw new IOException();
      // The first element is saved as compact term text and the second as plain text; each call
      // overwrites both files.
      Files.writeString(Path.of(folder, "datamodel.aterm"), term.getSubterm(0).toString());
      Files.writeString(Path.of(folder, "datamodel.txt"), term.getSubterm(1).stringValue());
    } catch (IOException e) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}

class webdsl_open_old_dm_file_0_1 extends Strategy {
  static webdsl_open_old_dm_file_0_1 instance = new webdsl_open_old_dm_file_0_1();

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm mode) {
    var factory = context.getFactory();
    context.push("webdsl_open_old_dm_file_0_1");
    // Reads the folder from its own input tuple rather than from the loaded project, and passes
    // the mode together with the path to fopen.
    term = fopen_0_0.instance.invoke(context, factory.makeTuple(factory.makeString(term.getSubterm(4).stringValue() + "/.datamodel/datamodel.aterm"), mode));
    if (term == null) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}

/** Runs the statements in one transaction, kept open as the update cache, or rolls back. */
class execute$Updates_0_1 extends Strategy {
  static execute$Updates_0_1 instance = new execute$Updates_0_1();
  static Connection cache;

  public IStrategoTerm invoke(Context context, IStrategoTerm term, IStrategoTerm statements) {
    context.push("execute$Updates_0_1");
    var db = term.getSubterm(0);
    try {
      // The database term holds the driver class at index 4, two parts joined into the URL at 0
      // and 1, the user at 2 and the password at 3.
      Class.forName(db.getSubterm(4).stringValue());
      cache = DriverManager.getConnection(db.getSubterm(0).stringValue() + db.getSubterm(1).stringValue(), db.getSubterm(2).stringValue(), db.getSubterm(3).stringValue());
      // With autocommit off, all statements join one transaction that stays open after success.
      cache.setAutoCommit(false);
      // The first failing statement ends the loop.
      for (var statement : statements.getAllSubterms()) cache.createStatement().execute(statement.stringValue());
    } catch (Exception e) {
      // Any error, from loading the driver to a failing statement, is printed, then rolled back
      // and the connection closed. Errors during rollback or close, including a null connection,
      // are ignored.
      System.err.println(e.getMessage());
      try (var connection = cache) {
        connection.rollback();
      } catch (Exception ignored) {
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
    // Must follow a successful execute$Updates_0_1. Committing here also closes the connection, so
    // a second flush on it fails.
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
