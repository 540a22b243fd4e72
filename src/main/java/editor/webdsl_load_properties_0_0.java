package editor;

import java.io.*;
import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Loads application.ini from the editor tuple's project folder and keeps it, with that folder. */
public class webdsl_load_properties_0_0 extends Strategy {
  public static webdsl_load_properties_0_0 instance = new webdsl_load_properties_0_0();
  static Properties properties;
  static String project;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("webdsl_load_properties_0_0");
    project = term.getSubterm(4).stringValue();
    try (Reader reader = new FileReader(new File(project, "application.ini"))) {
      properties = new Properties();
      properties.load(reader);
    } catch (IOException e) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }

  /** The loaded setting key, in a frame of the name; fails when it is missing. */
  static IStrategoTerm lookup(Context context, String name, String key) {
    context.push(name);
    String value = properties.getProperty(key);
    if (value == null) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return context.getFactory().makeString(value);
  }
}
