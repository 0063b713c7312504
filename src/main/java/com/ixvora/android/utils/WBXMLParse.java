/*
 * Reads an XML stream into a list of WBBottomItem by DOM parsing. Every item element under a
 * bottom element becomes one object, and each public field of that object takes the text of the
 * first same-named descendant of the item. Parse and reflection errors are printed and end the
 * parse early, returning the items built so far; the stream is closed in every case.
 */
package com.ixvora.android.utils;

import com.ixvora.android.datastruts.WBBottomItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML解析工具类
 *
 */
public class WBXMLParse {
	//解析bottom下的item，按公共字段名填充WBBottomItem
	public static final ArrayList<WBBottomItem> parseBottom(InputStream in) {
		 ArrayList<WBBottomItem> bottoms=new ArrayList<WBBottomItem>();
		 try{
			 //获取XML解析工厂类
			 DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
			 //通过XML解析工厂类获得Xml解析器
			 DocumentBuilder builder=factory.newDocumentBuilder();
			 //通过输入流找到存储的xml
			 Document document=builder.parse(in);
			 //获取根节点
			 Element root=document.getDocumentElement();
			 //获取根节点下bottom相同标签
			 NodeList bottomNodes=root.getElementsByTagName("bottom");
			 //获取标签的长度
			 for(int i=0,size=bottomNodes.getLength();i<size;i++){
				 //获取每一个bottom
				 Element bottom=(Element)bottomNodes.item(i);
				 //获取bottom下的每一个item
				 NodeList childNodes=bottom.getElementsByTagName("item");
				 for(int j=0,len=childNodes.getLength();j<len;j++){
					 Element child=(Element) childNodes.item(j);
					 WBBottomItem bi=new WBBottomItem();
					 // Added before its fields are filled, so an error while filling leaves a
					 // partly filled item in the result.
					 bottoms.add(bi);
					 Field[] fields=bi.getClass().getFields();
					 for(Field f:fields){
						 // Searches all descendants, so a tag nested deeper inside the item also
						 // matches; a missing tag leaves the field unchanged.
						 NodeList fs=child.getElementsByTagName(f.getName());
						 if(fs.getLength()!=0)
						     f.set(bi,fs.item(0).getTextContent());
					 }
				 }
			 }
	    }catch(IOException e){
			   e.printStackTrace();
		}catch(ParserConfigurationException e){
	   	     e.printStackTrace();
		}catch(SAXException e){
 	   	     e.printStackTrace();
		}catch(IllegalArgumentException e){
			 e.printStackTrace();
		}catch(DOMException e){
			 e.printStackTrace();
		}catch(IllegalAccessException e){
			 e.printStackTrace();
		}finally{
			 try {
		     	   in.close();
			 }catch (IOException e) {
		    	   e.printStackTrace();
			 }
		 }
		return bottoms;
	}
}
