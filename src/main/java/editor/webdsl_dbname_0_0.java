package editor;

import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class webdsl_dbname_0_0 extends Strategy {
  public static webdsl_dbname_0_0 instance = new webdsl_dbname_0_0();

  public IStrategoTerm invoke(Context context, IStrategoTerm term) {
    return webdsl_load_properties_0_0.lookup(context, "webdsl_dbname_0_0", "dbname");
  }
}
