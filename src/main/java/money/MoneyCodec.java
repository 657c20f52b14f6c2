/*
 * Serialises Money for fastjson as a two-field object, with the stripped amount first and the
 * currency code second, and parses it back. On reading, the currency may be a bare string or a
 * nested object holding the code, and only integral or BigDecimal amounts are accepted. INSTANCE
 * is a shared instance for registering with fastjson.
 */
package money;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

/**
 * Reads and writes {@link Money} as a JSON object holding the amount and the currency code.
 */
public class MoneyCodec implements ObjectSerializer, ObjectDeserializer {

  public static final MoneyCodec INSTANCE = new MoneyCodec();

  @Override
  public int getFastMatchToken() {
    return 0;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
    // Consumes the whole JSON object from the parser before any field is inspected.
    JSONObject jsonObject = parser.parseObject();
    Object currencyObj = jsonObject.get(Hd47efa63._se_v1("").intern());
    String currencyStr = null;
    // When the currency field is neither a nested object nor a string, currencyStr stays null and
    // is still passed to Monetary.getCurrency.
    if (currencyObj instanceof JSONObject) {
      currencyStr = ((JSONObject) currencyObj).getString(Hd47efa63._se_v1("").intern());
    } else if (currencyObj instanceof String) {
      currencyStr = (String) currencyObj;
    }
    Object numberObj = jsonObject.get(Hd47efa63._se_v1("").intern());
    // An amount that arrives as a Double or as a quoted string is rejected with
    // UnsupportedOperationException instead of being converted.
    if (numberObj instanceof BigDecimal
        || numberObj instanceof Integer
        || numberObj instanceof Long
        || numberObj instanceof BigInteger) {
      return (T) Money.of((Number) numberObj, Monetary.getCurrency(currencyStr));
    } else {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public void write(
      JSONSerializer context,
      Object object,
      Object fieldName,
      Type fieldType,
      int indentFactor) {
    Money money = (Money) object;
    // Casting null succeeds, so this check is what turns a null field into JSON null.
    if (money == null) {
      context.writeNull();
      return;
    }
    SerializeWriter writer = context.out;
    // getNumberStripped drops trailing zeros, so an amount of 12.50 is written as 12.5.
    writer.writeFieldValue('{', Hd47efa63._se_v1("").intern(), money.getNumberStripped());
    String currencyCode = money.getCurrency().getCurrencyCode();
    writer.writeFieldValue(',', Hd47efa63._se_v1("").intern(), currencyCode);
    // Character code 125 is the closing brace that ends the object opened by the first field.
    writer.write(125);
  }
}
