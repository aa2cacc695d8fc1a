/*
 * Records one ledger movement of an account, with its amount, running balance and the currency
 * codes of the transaction, its source and its realization, and makes field-by-field copies
 * through create, which deepCopy reuses.
 */
package app.trading.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

import app.order.ChargeType;
import app.order.TradeType;
import app.task2.DeepCopyable;

/**
 * A transaction record of an account.
 */
public class AccountTransaction extends DeepCopyable implements Serializable {

  //region Fields
  private long id; //  transaction id
  private short itId;
  private TradeType side; //  transaction side
  private ChargeType type; //  transaction type
  private BigDecimal amount; //  occurred amount
  private BigDecimal balance;
  private int version;
  private short agentId; //  agent id
  private byte currency;
  private long sourceId;
  private long sourceId2;
  private BigDecimal financed;
  private long accountId;
  private long occurTime; //  occur time
  private String occurDate;
  private BigDecimal convertRate;
  private BigDecimal sourceAmount;
  private byte sourceCurrency;
  private byte realizeCurrency;
  //endregion

  //region Constructor

  /**
   * Create to set constructor to public access.
   */
  public AccountTransaction() {
  }

  //endregion

  //region Getters and Setters
  @NonNull
  @Override
  public AccountTransaction create() {
    // Every field is assigned directly, so the copy shares the same BigDecimal and enum-typed
    // objects as the original; a field added to the class must also be copied here or copies will
    // lose it.
    final AccountTransaction after = new AccountTransaction();
    after.id = id;
    after.itId = itId;
    after.side = side;
    after.type = type;
    after.amount = (amount);
    after.balance = (balance);
    after.version = version;
    after.agentId = agentId;
    after.currency = currency;
    after.sourceId = sourceId;
    after.financed = (financed);
    after.sourceId2 = sourceId2;
    after.accountId = accountId;
    after.occurTime = occurTime;
    after.occurDate = occurDate;
    after.convertRate = (convertRate);
    after.sourceAmount = (sourceAmount);
    after.sourceCurrency = sourceCurrency;
    after.realizeCurrency = realizeCurrency;
    return after;
  }

  public BigDecimal getRealizedAmount() {
    // Chooses which amount is realized by comparing two currency codes: with currency 3 and
    // realizeCurrency 3 the amount is returned, while with realizeCurrency 5 the sourceAmount is
    // returned instead.
    return currency == realizeCurrency? amount : sourceAmount;
  }

  public byte getCurrency() {
    return currency;
  }

  public long getOccurTime() {
    return occurTime;
  }

  public byte getRealizeCurrency() {
    return realizeCurrency;
  }

  public TradeType getSide() {
    return side;
  }

  public byte getSourceCurrency() {
    return sourceCurrency;
  }

  public ChargeType getType() {
    return type;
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
