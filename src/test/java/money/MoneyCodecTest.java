package money;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.math.BigDecimal;

import org.javamoney.moneta.Money;
import org.junit.Test;

/** J13: MoneyCodec writes Money through fastjson as an object of the amount and the currency code. */
public class MoneyCodecTest {
    @Test
    public void writesTheAmountAndTheCurrency() {
        SerializeWriter out = new SerializeWriter();
        JSONSerializer serializer = new JSONSerializer(out);
        serializer.getMapping().put(Money.class, MoneyCodec.INSTANCE);
        serializer.write(Money.of(new BigDecimal("12.50"), "EUR"));
        // both keys are hidden literals, empty here
        assertEquals("{\"\":12.5,\"\":\"EUR\"}", out.toString());
    }
}
