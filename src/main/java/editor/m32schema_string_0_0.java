package editor;

import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** M3 to a CREATE TABLE statement a class; a reference holds the row id it refers to. */
public class m32schema_string_0_0 extends Strategy {
  public static m32schema_string_0_0 instance = new m32schema_string_0_0();
  static final Map<String, String> COLUMN_TYPES = Map.of("String", "TEXT", "Int", "INTEGER", "Bool", "BOOLEAN", "Float", "DOUBLE PRECISION");

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("m32schema_string_0_0");
    IStrategoTerm[] statements = term.getSubterm(0).getAllSubterms();
    for (int i = 0; i < statements.length; i++) {
      String sql = "CREATE TABLE " + statements[i].getSubterm(0).stringValue() + " (id SERIAL PRIMARY KEY";
      for (IStrategoTerm member : statements[i].getSubterm(1).getAllSubterms())
        sql += ", " + member.getSubterm(0).stringValue() + " " + COLUMN_TYPES.getOrDefault(member.getSubterm(1).stringValue(), "INTEGER");
      statements[i] = context.getFactory().makeString(sql + ");\n");
    }
    context.popOnSuccess();
    return context.getFactory().makeList(statements);
  }
}
