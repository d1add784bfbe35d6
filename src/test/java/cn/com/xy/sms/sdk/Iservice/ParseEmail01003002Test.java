/*
 * Parses the rule text from getRecerJson with org.json and makes three checks: its fixed fields
 * and capture keys, that every regex compiles, and that each lastNode matches its final recNode.
 * All three walk the parsed tree through the objects helper.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Checks the rule text that a caller gets from getRecerJson.
 */
public class ParseEmail01003002Test
{
  /**
   * A caller gets the whole rule, with its captures in order, and the same instance again.
   */
  @Test
  public void ruleParsesWithItsFieldsAndCaptures()
  {
    String text = ParseEmail01003002.getRecerJson();
    JSONObject rule = new JSONObject(text);
    assertEquals("01003002", rule.getString("id"));
    assertEquals("bank_cardbill_", rule.getString("prefix"));
    assertEquals(Arrays.asList("e-statement@creditcard.abchina.com"), rule.getJSONArray("owners").toList());
    assertEquals("中国农业银行", rule.getJSONObject("types").getString("bank_cardbill_bankname"));
    assertEquals("中国农业银行信用卡账单", rule.getString("sceneName"));
    List<String> keys = new ArrayList<String>();
    // Copies are left out here, so a capture repeated under lastNode is counted only once.
    for (JSONObject node : objects(rule, false))
    {
      if (node.has("key"))
        keys.add(node.getString("key"));
    }
    // Array entries are walked by index, which fixes the order of captures that sit in lists.
    assertEquals(Arrays.asList("owner", "cardname", "cardnum", "date", "curdate", "moneytype1", "curmoney1",
        "curlowmoney1", "totalcreditmoney", "point"), keys);
    // Passes only if the second call returns the identical String instance, not just equal text.
    assertSame(text, ParseEmail01003002.getRecerJson());
  }

  /**
   * A split moved or trimmed leaves some regex that no longer compiles.
   */
  @Test
  public void everyRegexCompiles()
  {
    // Copies are included so that a regex reached only through lastNode is compiled too.
    // Pattern.compile throws on bad syntax, which fails the test.
    for (JSONObject node : objects(new JSONObject(ParseEmail01003002.getRecerJson()), true))
    {
      if (node.has("regex"))
        Pattern.compile(node.getString("regex"));
    }
  }

  /**
   * Each lastNode must repeat the final entry of its recNodes list.
   */
  @Test
  public void everyLastNodeRepeatsTheFinalRecNode()
  {
    for (JSONObject node : objects(new JSONObject(ParseEmail01003002.getRecerJson()), true))
    {
      if (!node.has("recNodes"))
        continue;
      JSONArray recNodes = node.getJSONArray("recNodes");
      // similar compares content, not identity. An empty recNodes gives index -1 and throws, and a
      // missing lastNode makes getJSONObject throw.
      assertTrue(node.getJSONObject("lastNode").similar(recNodes.get(recNodes.length() - 1)));
    }
  }

  /**
   * Lists every object below value, parents before children and list entries in order; the
   * lastNode copies are left out unless withCopies is set.
   */
  private static List<JSONObject> objects(Object value, boolean withCopies)
  {
    List<JSONObject> found = new ArrayList<JSONObject>();
    if (value instanceof JSONArray)
    {
      for (Object entry : (JSONArray) value)
        found.addAll(objects(entry, withCopies));
    }
    else if (value instanceof JSONObject)
    {
      JSONObject object = (JSONObject) value;
      found.add(object);
      for (String name : object.keySet())
      {
        // Skipping lastNode keeps a repeated recNode from being listed twice.
        if (withCopies || !name.equals("lastNode"))
          found.addAll(objects(object.get(name), withCopies));
      }
    }
    // Strings, numbers and other leaf values add nothing.
    return found;
  }
}
