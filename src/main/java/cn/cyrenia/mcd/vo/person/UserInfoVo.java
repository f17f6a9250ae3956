/*
 * Member holder; AppBaseAct builds one from saved preferences, possibly with a null id.
 */
package cn.cyrenia.mcd.vo.person;

import lombok.*;

@Getter
@AllArgsConstructor
public class UserInfoVo {
	private String userId;
}
