/*
 * Holds an account's identifiers, status, balances and margin state, and makes field-by-field
 * copies through create, which deepCopy reuses.
 */
package app.trading.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

import app.order.AccountStatus2;
import app.order.LossCutMode;
import app.task2.DeepCopyable;
import app.types.Counted;

public class Account extends DeepCopyable implements Counted, Serializable  {

  //region Fields
  private long id;
  private short itId;
  private int version;
  private AccountStatus2 status;
  private BigDecimal balance;
  private short agentId; //  agent id
  private String loginId;
  private BigDecimal financed;
  private BigDecimal ytdBalance;
  private BigDecimal intradayPl;
  private LossCutMode marginStatus;
  //endregion

  //region Constructor

  /**
   * Create to set constructor to public access.
   */
  public Account() {
  }

  //endregion

  //region Getters and Setters

  @NonNull
  @Override
  public Account create() {
    // Each field is assigned directly, so the copy shares the same BigDecimal, status and login
    // objects as this account; a field added to the class must also be copied here or copies will
    // lose it.
    Account after = new Account();
    after.id = id;
    after.itId = itId;
    after.status = status;
    after.agentId = agentId;
    after.loginId = loginId;
    after.version = version;
    after.balance = balance;
    after.financed = financed;
    after.ytdBalance = ytdBalance;
    after.intradayPl = intradayPl;
    after.marginStatus = marginStatus;
    return after;
  }

  @Override
  public int size() {
    // The Counted size reported here is the version field, not a count of items.
    return version;
  }

  public long getId() {
    return id;
  }
  //endregion

  @Override
  public String toString() {
    // Prints only the simple class name with empty brackets, so no field values appear in logs.
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override
  public DeepCopyable deepCopy() {
    return create();
  }
}
