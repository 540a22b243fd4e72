package editor;

import java.io.*;
import java.nio.file.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;
import org.strategoxt.stratego_lib.fopen_0_0;

public class webdsl_store_datamodel_version_0_0 extends Strategy {
  public static webdsl_store_datamodel_version_0_0 instance = new webdsl_store_datamodel_version_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("webdsl_store_datamodel_version_0_0");
    var folder = webdsl_load_properties_0_0.project + "/.datamodel";
    try {
      if (ensure_dir_exists_0_0.instance.invoke(context, context.getFactory().makeString(folder)) == null) throw new IOException();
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
    term = fopen_0_0.instance.invoke(context, factory.makeTuple(factory.makeString(term.getSubterm(4).stringValue() + "/.datamodel/datamodel.aterm"), mode));
    if (term == null) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
