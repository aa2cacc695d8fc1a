/*
 * Event whose evaluations are read from JSON under the "evaluations" key. copyOf indexes that list
 * by contract id into the transient evaluationsByKey and carries over the context and snapshot
 * flag. The copy's evaluationList is left null.
 */
package app.market;

import app.collect.IntHashMap;
import com.google.gson.annotations.SerializedName;
import app.model5.ContractPrice;
import app.task2.Event;
import k0.thread.ListUtils;
import java.util.List;

public class EvaluationSnapshot extends Event {
 @SerializedName("evaluations")
 private List<ContractPrice>          evaluationList;
 public transient IntHashMap<ContractPrice> evaluationsByKey;


 public static EvaluationSnapshot copyOf(final EvaluationSnapshot other) {

  EvaluationSnapshot copy = new EvaluationSnapshot();
  List<ContractPrice> evaluationList = other.evaluationList;
  int size = ListUtils.sizeOf(evaluationList);
  IntHashMap<ContractPrice> evaluationsByKey = new IntHashMap<>(size, 0);

  if (size > 0) for (ContractPrice evaluation : evaluationList) {
   // When contract ids repeat, the later price wins. A null or empty list gives an empty map.
   evaluationsByKey.put(evaluation.getContractId(), evaluation);
  }
  copy.evaluationsByKey = evaluationsByKey;
  copy.context = other.getContext();
  copy.snapshot = other.isSnapshot();
  return copy;
 }
}
