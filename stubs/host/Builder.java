// Stand-in for the editor host (an IDE): Builder <builder> <file with the model's AST in term text>
package host;

import java.nio.file.*;
import org.spoofax.interpreter.terms.*;
import org.strategoxt.lang.*;

public class Builder {
  public static void main(String[] args) throws Exception {
    var answer = run(new Context(), args[0], args[1]);
    if (answer == null) System.exit(1);
    if (answer.getTermType() != IStrategoTerm.TUPLE) return;
    Files.writeString(Path.of(answer.getSubterm(0).stringValue()), answer.getSubterm(1).stringValue());
    System.out.println(answer.getSubterm(0).stringValue());
  }

  public static IStrategoTerm run(Context context, String builder, String path) throws Exception {
    var factory = context.getFactory();
    var ast = factory.parseFromString(Files.readString(Path.of(path)));
    var strategy = (Strategy) Class.forName("editor." + builder.replace('-', '_') + "_0_0").getField("instance").get(null);
    return strategy.invoke(context, factory.makeTuple(ast, factory.makeList(), ast, factory.makeString(path), factory.makeString(Path.of(path).toAbsolutePath().getParent().toString())));
  }
}
