/*
 * End-to-end tests that run builders through host.Builder.run on a copy of the model in a
 * temporary folder, with standard error captured in a buffer. They check the printed answers, the
 * error messages, the files under .datamodel and the database tables. createDatabaseOnce needs a
 * PostgreSQL server on localhost with a blog database and user. detectTransformation counts the
 * entries of /proc/self/fd, so it needs Linux.
 */
package editor;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.sql.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.strategoxt.lang.*;

public class BuildersTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * Collects the error output of every run within one test, so later assertions also see earlier
   * messages.
   */
  ByteArrayOutputStream err = new ByteArrayOutputStream();

  Path file(String name) { return folder.getRoot().toPath().resolve(name); }

  String run(String builder, String model) throws Exception {
    System.setErr(new PrintStream(err, true));
    Files.writeString(file("blog.aterm"), model == null ? Files.readString(Path.of("example/blog.aterm")) : model);
    var answer = host.Builder.run(new Context(), builder, file("blog.aterm").toString());
    // A failed builder gives null, and a term without subterms gives its term text, such as
    // None(). A result pair gives its first part printed in quotes plus the second part's text,
    // hence the closing quote after /blog.m3.
    return answer == null || answer.getSubtermCount() == 0 ? "" + answer : answer.getSubterm(0) + " " + answer.getSubterm(1).stringValue();
  }

  @Test public void m3AndItsFailures() throws Exception {
    assertTrue(run("editor-wdldm2m3", null).endsWith("""
      /blog.m3" Model([Class("Blog",[Attribute("title","String"),Attribute("open","Bool")]),Class("Author",[Attribute("email","String"),\
      Attribute("age","Int"),Attribute("rating","Float"),Reference("blog","Blog")])])"""));
    assertEquals("null", run("editor-wdldm2m3", "DataModel([Entity(\"A\", [Property(\"x\", \"Date\")])])"));
    assertTrue(err.toString().startsWith("editor-wdldm2m3 failed on (DataModel(") && err.toString().endsWith("frames: [\"editor_wdldm2m3_0_0\"]\n"));
    // An empty tuple makes the builder fail instead of throwing.
    assertNull(editor_wdldm2m3_0_0.instance.invoke(new Context(), new Context().getFactory().makeTuple()));
  }

  @Test public void schema() throws Exception {
    assertTrue(run("editor-wdl2schema", null).endsWith("""
      /blog.sql" CREATE TABLE Blog (id SERIAL PRIMARY KEY, title TEXT, open BOOLEAN);
      CREATE TABLE Author (id SERIAL PRIMARY KEY, email TEXT, age INTEGER, rating DOUBLE PRECISION, blog INTEGER);
      """));
  }

  @Test public void createDatabaseOnce() throws Exception {
    // Without application.ini the builder still answers None() and writes no .datamodel folder.
    assertEquals("None()", run("editor-createdatabase", null));
    assertFalse(Files.exists(file(".datamodel")));
    Files.copy(Path.of("example/application.ini"), file("application.ini"));
    try (var db = DriverManager.getConnection("jdbc:postgresql://localhost/blog", "blog", "blog").createStatement()) {
      db.execute("DROP TABLE IF EXISTS Author, Blog");
      assertEquals("None()", run("editor-createdatabase", null));
      // Succeeds only if both tables exist with every expected column.
      db.execute("SELECT title, open, email, age, rating, blog FROM Blog, Author");
      var model = Files.readString(file("blog.aterm"));
      assertEquals(model.replaceAll("\\s", ""), Files.readString(file(".datamodel/datamodel.aterm")));
      assertEquals("None()", run("editor-createdatabase", model.replace("open", "closed")));
      // The buffer holds the first run's failure, then the database error for the tables that
      // already exist, then the second failure message.
      assertTrue(err.toString().matches("(?s)The database could not be created\n.*already exists\nThe database could not be created\n"));
      // The failed second creation leaves the stored model text unchanged.
      assertEquals(model, Files.readString(file(".datamodel/datamodel.txt")));
      db.execute("DROP TABLE Author, Blog");
    }
  }

  @Test public void detectTransformation() throws Exception {
    assertEquals("null", run("editor-detect-transformation", null));
    assertEquals("No stored data model version: create the database first\n", err.toString());
    Files.createDirectory(file(".datamodel"));
    Files.copy(Path.of("example/blog.aterm"), file(".datamodel/datamodel.aterm"));
    assertTrue(run("editor-detect-transformation", """
      DataModel([Entity("Tag", [Property("name", "String")]),
        Entity("Author", [Property("mail", "String"), Property("age", "String"), Property("rating", "Float")])])""").endsWith("""
      /blog.mmt" transformation
        add class Tag {
          name : String
        }
        remove class Blog {
          title : String
          open : Bool
        }
        change class Author {
          rename email -> mail
          remove age : Int
          remove blog -> Blog
          add age : String
        }
      """));
    Files.writeString(file(".datamodel/datamodel.aterm"), "");
    // Counting open file descriptors before and after a run on an empty stored model checks that a
    // failed read leaves no stream open.
    int open = new File("/proc/self/fd").list().length;
    run("editor-detect-transformation", null);
    assertEquals(open, new File("/proc/self/fd").list().length);
  }
}
