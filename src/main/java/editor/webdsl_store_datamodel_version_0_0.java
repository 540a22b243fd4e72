package editor;

import java.io.*;
import java.nio.file.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

/** Stores (ast, text) as the loaded project's version, .datamodel/datamodel.aterm and datamodel.txt. */
public class webdsl_store_datamodel_version_0_0 extends Strategy {
  public static webdsl_store_datamodel_version_0_0 instance = new webdsl_store_datamodel_version_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    context.push("webdsl_store_datamodel_version_0_0");
    Path folder = Path.of(webdsl_load_properties_0_0.project, ".datamodel");
    try {
      if (ensure_dir_exists_0_0.instance.invoke(context, context.getFactory().makeString(folder.toString())) == null) throw new IOException();
      Files.writeString(folder.resolve("datamodel.aterm"), term.getSubterm(0).toString());
      Files.writeString(folder.resolve("datamodel.txt"), term.getSubterm(1).stringValue());
    } catch (IOException e) {
      context.popOnFailure();
      return null;
    }
    context.popOnSuccess();
    return term;
  }
}
