/*
 * Computes output bit rates in bits per second. OutputRate_T works from terrestrial bandwidth,
 * constellation, FEC and guard-interval indexes, while OutputRate_C works from a QAM constellation
 * index, a symbol rate and a package-length code.
 */
package com.cysavo.app.content.agent1300TMStillPicture.content;

public class Utility {
	private static Utility instance=null;
	
	/**
	 * Utility holds no state besides instance, so every object getInstance returns computes the
	 * same results.
	 */
	public  static Utility getInstance(){
		if(instance==null)
		  return new Utility();
		else
		  return instance;
	}

	// 地面波码率计算
	// input：带宽、星座图、FEC和保护间隔的索引
	// output：码率 bits/s
    public  int OutputRate_T(int  index_BandWidth,int index_Constellation,int index_FEC,int index_Interval)
	{
		double bit_rate_T = 0;

		// The rate starts at 1512, is divided by a bandwidth factor, then multiplied by each later
		// factor. An index outside a switch's cases falls to its default, which repeats bandwidth
		// case 2, constellation case 2, FEC 5/6 and interval 32/33.
		double codePerSecond = 1512;	// 扩频码片速率初始值
		// 带宽对扩频码片速率的影响
		switch (index_BandWidth)
		{
		case 0:
			{
				codePerSecond /= 256;
				break;
			}
		case 1:
			{
				codePerSecond /= 299;
				break;
			}
		case 2:
			{
				codePerSecond /= 224;
				break;
			}

		default:
			codePerSecond /= 224;
		}

		// 星座图对扩频码片速率的影响
		switch (index_Constellation)
		{
		case 0:
			{
				codePerSecond *= 2;
				break;
			}
		case 1:
			{
				codePerSecond *= 4;
				break;
			}
		case 2:
			{
				codePerSecond *= 6;
				break;
			}

		default:
			codePerSecond *= 6;
		}

		// FEC对扩频码片速率的影响
		switch (index_FEC)
		{
		case 0:		//	1/2
			{
				codePerSecond *= 0.5;
				break;
			}
		case 1:		//	2/3
			{
				codePerSecond *= 0.66666666666666666666666666666667;
				break;
			}
		case 2:		//	3/4
			{
				codePerSecond *= 0.75;
				break;
			}
		case 3:		//	5/6
			{
				codePerSecond *= 0.83333333333333333333333333333334;
				break;
			}
		case 4:		//	7/8
			{
				codePerSecond *= 0.875;
				break;
			}

		default:
			codePerSecond *= 0.83333333333333333333333333333334;		// 5/6
		}

		// 计算保护时间间隔对扩频码片速率的影响
		switch (index_Interval)
		{
		case 0:
			{
				codePerSecond *= 0.96969696969696969696969696969697;		// 每扩频码片可用来承载32/33个数据码片
				break;
			}
		case 1:
			{
				codePerSecond *= 0.94117647058823529411764705882353;		// 每扩频码片可用来承载16/17个数据码片
				break;
			}
		case 2:
			{
				codePerSecond *= 0.88888888888888888888888888888889;		// 每扩频码片可用来承载8/9个数据码片
				break;
			}
		case 3:
			{
				codePerSecond *= 0.8;				// 每扩频码片可用来承载4/5个数据码片
				break;
			}

		default:
			codePerSecond *= 0.96969696969696969696969696969697;
		}

		// 计算帧头和TPS带来的影响
		codePerSecond *= 0.92156862745098039215686274509804;

		// 码率换算为bit/s
		bit_rate_T = codePerSecond*1000000;

		// Worked example with indexes 2, 2, 2, 0: 1512/224 = 6.75, ×6 = 40.5, ×0.75 = 30.375,
		// ×32/33 ≈ 29.4545, ×0.92157 ≈ 27.1444. The cast then truncates the result to 27144385
		// bits/s.
		return (int)bit_rate_T;
	}

	public int OutputRate_C(int  qamnumber, int symbolrate,int  output_package_length)
	{		
		  int result = 0;
		  switch(qamnumber)
		  {
		  case 0:
			  // Cases 0 to 3 handle only package-length codes 1 (188) and 0 (204), and any other
			  // code leaves result at 0. Cases 4 and 6 instead treat any code other than 1 as 204.
			  if(output_package_length == 1)		//188
			  {
				  result = symbolrate*1000*4/204*188;
			  }
			  else if(output_package_length == 0)		//204
			  {
				  result = symbolrate*1000*4;
			  }
			  break;
		  case 1:
			  if(output_package_length == 1)//188
			  {
				  result = symbolrate*1000*5/204*188;
			  }
			  else if(output_package_length == 0)
			  {
				  result = symbolrate*1000*5;
			  }
			  break;
		  case 2:
		  case 5:  
			  if(output_package_length == 1)//188
			  {
				  // Integer arithmetic runs left to right, so the division by 204 truncates before
				  // the ×188. For example, symbolrate 6875 at 64QAM gives 6875×1000×6 = 41250000,
				  // then /204 = 202205, then ×188 = 38014540.
				  result = symbolrate*1000*6/204*188;
			  }
			  else if(output_package_length == 0)
			  {
				  result = symbolrate*1000*6;								
			  }
			  break;
		  case 3:
			  if(output_package_length == 1)//188
			  {
				  result = symbolrate*1000*7/204*188;
			  }
			  else if(output_package_length == 0)
			  {
				  result = symbolrate*1000*7;
			  }
			  break;
		  case 4:
		  case 6:
			  if(output_package_length == 1)//188	
			  {
				  result = symbolrate*1000*8/204*188;
			  }
			  else
			  {
				  result = symbolrate*1000*8;
			  }
		  }
		  // An unknown qamnumber returns 0. A symbolrate above 268435 makes symbolrate×1000×8
		  // exceed Integer.MAX_VALUE, so the int product wraps.
		  return result;
	}
}
