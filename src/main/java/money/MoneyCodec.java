package money;

import apkmanager.stringen.v1.Hd47efa63;

import a2.a_2;

import b2.b2_2;

import c2.d1_2;
import c2.i0_2;
import c2.t0_2;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

/**
 * Reads and writes {@link Money} as a JSON object holding the amount and the currency code.
 */
public class MoneyCodec implements t0_2, b2_2 {

  public static final MoneyCodec INSTANCE = new MoneyCodec();

  @Override
  public int a() {
    return 0;
  }

  @Override
  public Object b(a_2 parser, Type type, Object fieldName) {
    JSONObject jsonObject = parser.S();
    Object currencyObj = jsonObject.get(Hd47efa63._se_v1("").intern());
    String currencyStr = null;
    if (currencyObj instanceof JSONObject) {
      currencyStr = ((JSONObject) currencyObj).getString(Hd47efa63._se_v1("").intern());
    } else if (currencyObj instanceof String) {
      currencyStr = (String) currencyObj;
    }
    Object numberObj = jsonObject.get(Hd47efa63._se_v1("").intern());
    if (numberObj instanceof BigDecimal
        || numberObj instanceof Integer
        || numberObj instanceof BigInteger) {
      return Money.of((Number) numberObj, Monetary.getCurrency(currencyStr));
    } else {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public void d(
      i0_2 context,
      Object object,
      Object fieldName,
      Type fieldType,
      int indentFactor) {
    Money money = (Money) object;
    if (money == null) {
      context.A();
      return;
    }
    d1_2 writer = context.k;
    writer.H('{', Hd47efa63._se_v1("").intern(), money.getNumberStripped());
    String currencyCode = money.getCurrency().getCurrencyCode();
    writer.F(',', Hd47efa63._se_v1("").intern(), currencyCode);
    writer.write(125);
  }
}
