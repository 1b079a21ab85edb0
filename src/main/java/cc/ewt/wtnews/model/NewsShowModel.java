/*
 * Plain serializable data holder for one news item, with only getters and setters and no checks.
 * It keeps two groups of values: dataId, source, content, title, time and an image list, and a
 * second set of a_-prefixed strings. Setters store whatever they are given, null included, and
 * nothing ties the two groups together.
 */
package cc.ewt.wtnews.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻显示实体类
 *
 */
public class NewsShowModel implements Serializable {
	/**
	 * A fixed value keeps instances written by Java serialization readable after compatible
	 * changes to the class; changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = -4610256915933860151L;
	private String dataId;
	private String source;
	private String content;
	private String title;
	private String time;
	/**
	 * Public, so callers can read or replace the list without the accessors; the setter stores the
	 * caller's list itself, so later changes to that list show up here.
	 */
	public List<String> imageUrl;

	private String a_ID;
    private String a_Type;// 代码

    private String a_Title;// 标题

    private String a_SmallImg;// 小图地址

    private String a_BigImg;// 大图地址

    private String a_Auther;// 作者

    private String a_PubDate;// 发布日期

    private String a_AddDate;// 入库日期

    private String a_Url;// 文章地址

    private String a_From;

	public String getA_ID() {
		return a_ID;
	}

	public void setA_ID(String a_ID) {
		this.a_ID = a_ID;
	}

	public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

	public String getA_Type() {
		return a_Type;
	}

	public void setA_Type(String a_Type) {
		this.a_Type = a_Type;
	}

	public String getA_Title() {
		return a_Title;
	}

	public void setA_Title(String a_Title) {
		this.a_Title = a_Title;
	}

	public String getA_SmallImg() {
		return a_SmallImg;
	}

	public void setA_SmallImg(String a_SmallImg) {
		this.a_SmallImg = a_SmallImg;
	}

	public String getA_BigImg() {
		return a_BigImg;
	}

	public void setA_BigImg(String a_BigImg) {
		this.a_BigImg = a_BigImg;
	}

	public String getA_Auther() {
		return a_Auther;
	}

	public void setA_Auther(String a_Auther) {
		this.a_Auther = a_Auther;
	}

	public String getA_PubDate() {
		return a_PubDate;
	}

	public void setA_PubDate(String a_PubDate) {
		this.a_PubDate = a_PubDate;
	}

	public String getA_AddDate() {
		return a_AddDate;
	}

	public void setA_AddDate(String a_AddDate) {
		this.a_AddDate = a_AddDate;
	}

	public String getA_Url() {
		return a_Url;
	}

	public void setA_Url(String a_Url) {
		this.a_Url = a_Url;
	}

	public String getA_From() {
		return a_From;
	}

	public void setA_From(String a_From) {
		this.a_From = a_From;
	}

	/**
	 * Static accessor that only returns the serialization constant; it holds no per-item data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Time is held as the raw string given to the setter; no format is parsed or checked.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
