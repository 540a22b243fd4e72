package editor;

import java.io.*;
import java.util.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class webdsl_load_properties_0_0 extends Strategy {
  public static webdsl_load_properties_0_0 instance = new webdsl_load_properties_0_0();
  static Properties properties;
  static String project;

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("webdsl_load_properties_0_0");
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

  static IStrategoTerm lookup(Context context, Strategy strategy, String key) {
    context.push(strategy.getClass().getSimpleName());
    var value = properties.getProperty(key);
    if (value == null) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return context.getFactory().makeString(value);
  }
}

class webdsl_database_url_0_0 extends Strategy {
  static webdsl_database_url_0_0 instance = new webdsl_database_url_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return webdsl_load_properties_0_0.lookup(context, this, "dburl");
  }
}

class webdsl_dbname_0_0 extends Strategy {
  static webdsl_dbname_0_0 instance = new webdsl_dbname_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return webdsl_load_properties_0_0.lookup(context, this, "dbname");
  }
}

class webdsl_dbuser_0_0 extends Strategy {
  static webdsl_dbuser_0_0 instance = new webdsl_dbuser_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return webdsl_load_properties_0_0.lookup(context, this, "dbuser");
  }
}

class webdsl_dbpass_0_0 extends Strategy {
  static webdsl_dbpass_0_0 instance = new webdsl_dbpass_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return webdsl_load_properties_0_0.lookup(context, this, "dbpassword");
  }
}
